package zzstubs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baixiaohu.permission.PermissionActivity;
import com.baixiaohu.permission.imp.OnPermissionsResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImageUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pedaily.yc.ycdialoglib.dialogFragment.CustomDialogFragment;
import com.ycbjie.ycupdatelib.UpdateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzStubsScratchTest {
    static class A extends PermissionActivity {
        @Override protected void onCreate(android.os.Bundle b) { setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light); super.onCreate(b); }
    }

    @Test
    public void permission() {
        A a = Robolectric.buildActivity(A.class).setup().get();
        List<String> log = new ArrayList<>();
        OnPermissionsResult r = new OnPermissionsResult() {
            public void onAllow(List<String> p) { log.add("allow" + p); }
            public void onNoAllow(List<String> p) { log.add("no" + p); }
            public void onForbid(List<String> p) { log.add("forbid" + p); }
        };
        a.requestPermission(r, Manifest.permission.CAMERA);
        assertTrue(log.isEmpty());
        assertNotNull(shadowOf(a).getLastRequestedPermission());
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        System.out.println("PERM " + log);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.requestPermission(r, Manifest.permission.CAMERA);
        System.out.println("PERM " + log);
        assertTrue(log.get(log.size() - 1).startsWith("allow"));
    }

    @Test
    public void dialogs() {
        A a = Robolectric.buildActivity(A.class).setup().get();
        List<String> log = new ArrayList<>();
        CustomDialogFragment.create(a.getSupportFragmentManager()).setTitle("T").setContent("C").setTag("dialog")
                .setOkListener(v -> { log.add("ok"); CustomDialogFragment.dismissDialogFragment(); }).show();
        shadowOf(Looper.getMainLooper()).idle();
        CustomDialogFragment f = (CustomDialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(f);
        Button ok = findButton(f.getDialog().getWindow().getDecorView(), "确定");
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok]", log.toString());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("dialog"));

        MessageDialog md = MessageDialog.show(a, "t", "m", "OK");
        md.setOnOkButtonClickListener((d, v) -> { log.add("md"); return true; });
        md.getDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(md.getDialog().isShowing());
        md.setOnOkButtonClickListener((d, v) -> false);
        md.getDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(md.getDialog().isShowing());

        MaterialDialog m = new MaterialDialog.Builder(a).title("选择").items(android.R.array.emailAddressTypes)
                .itemsCallback((d, v, w, t) -> log.add("sel" + w + t)).show();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog sad = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        sad.clickOnItem(1);
        System.out.println("DLG " + log + " " + m.getDialog().isShowing());

        UpdateFragment.showFragment(a, true, "http://127.0.0.1/x.apk", "v2", "notes", "p");
        shadowOf(Looper.getMainLooper()).idle();
        UpdateFragment u = (UpdateFragment) a.getSupportFragmentManager().findFragmentByTag(UpdateFragment.TAG);
        assertFalse(u.isCancelable());
        assertNull(findButton(u.getView(), "取消"));
        findButton(u.getView(), "立即更新").performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("http://127.0.0.1/x.apk", i.getDataString());
    }

    static Button findButton(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((android.view.ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void adapter() {
        A a = Robolectric.buildActivity(A.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        a.setContentView(rv);
        BaseQuickAdapter<String, BaseViewHolder> ad = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
            protected void convert(BaseViewHolder h, String s) { h.setText(android.R.id.text1, s + mContext.getPackageName().length()); }
        };
        TextView empty = new TextView(a); empty.setText("EMPTY");
        ad.setEmptyView(empty);
        ad.bindToRecyclerView(rv);
        List<String> clicks = new ArrayList<>();
        ad.setOnItemClickListener((adp, v, i) -> clicks.add((String) adp.getItem(i)));
        rv.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 500, 800);
        assertEquals(1, rv.getChildCount());
        assertSame(empty, rv.getChildAt(0));
        List<String> data = new ArrayList<>(); data.add("x"); data.add("y");
        ad.setNewData(data);
        assertSame(data, ad.getData());
        rv.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 500, 800);
        assertEquals(2, rv.getChildCount());
        rv.getChildAt(1).performClick();
        assertEquals("[y]", clicks.toString());
        System.out.println("ROW " + ((TextView) rv.getChildAt(0)).getText());
    }

    @Test
    public void compressAndPick() throws Exception {
        A a = Robolectric.buildActivity(A.class).setup().get();
        Bitmap b = Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888);
        java.util.Random rnd = new java.util.Random(1);
        for (int y = 0; y < 2000; y += 4) for (int x = 0; x < 3000; x += 4) b.setPixel(x, y, rnd.nextInt());
        File src = new File(a.getCacheDir(), "src.png");
        java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream(); b.compress(Bitmap.CompressFormat.PNG, 100, bo); try (FileOutputStream o = new FileOutputStream(src)) { bo.writeTo(o); }
        List<String> out = new ArrayList<>();
        new CompressImageUtil(a, new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1024).create())
                .compress(src.getPath(), new CompressImageUtil.CompressListener() {
                    public void onCompressSuccess(String p) { out.add(p); }
                    public void onCompressFailed(String p, String m) { out.add("FAIL " + m); }
                });
        BitmapFactory.Options o = new BitmapFactory.Options(); o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.get(0), o);
        System.out.println("COMPRESS " + out + " " + o.outWidth + "x" + o.outHeight + " " + new File(out.get(0)).length() + " src " + src.length());
        assertEquals(1024, o.outWidth);
        assertTrue(new File(out.get(0)).length() <= 200 * 1024);

        ImagePicker.getInstance().setCrop(true);
        org.robolectric.android.controller.ActivityController<ImageGridActivity> c = Robolectric.buildActivity(ImageGridActivity.class,
                new Intent().putExtra("TAKE", true));
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        c.setup();
        ImageGridActivity g = c.get();
        Intent cam = shadowOf(g).getNextStartedActivity();
        System.out.println("CAM " + cam + " " + cam.getExtras());
        Bitmap thumb = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888); thumb.eraseColor(Color.RED);
        shadowOf(g).receiveResult(cam, -1, new Intent().putExtra("data", thumb));
        assertEquals(1004, shadowOf(g).getResultCode());
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) shadowOf(g).getResultIntent().getSerializableExtra("extra_result_items");
        BitmapFactory.decodeFile(items.get(0).path, o);
        System.out.println("PICK " + items.get(0).path + " " + o.outWidth + "x" + o.outHeight);
    }
}
