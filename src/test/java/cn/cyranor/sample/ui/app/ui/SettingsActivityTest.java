/*
 * Checks SettingsActivity's items, most of them behind its confirm dialog, whose buttons confirm
 * taps by position. A photo shown by PhotoActivity first fills Glide's disk cache, so clearing has
 * something to remove. The test then checks the notice snackbar, that cancelling switch account
 * keeps the stored token, and that confirming exit clears the login values, posts event 3 and
 * finishes. The test registers itself on EventBus only around the exit, so events holds just that
 * step's codes.
 */
package cn.cyranor.sample.ui.app.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyranor.library.constant.Constant;
import cn.cyranor.library.eventbus.MessageEvent;
import cn.cyranor.sample.AppTestBase;
import cn.cyranor.sample.R;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

/** SettingsActivity: clear the image cache, item_2's notice, log out / switch account behind a confirm dialog. */
public class SettingsActivityTest extends AppTestBase {
    /**
     * Codes of events posted while the test is registered, in arrival order.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent<?> event) {
        events.add(event.getCode());
    }

    /** Taps a button of the screen, then the confirm dialog's cancel (0) or ok (1). */
    private static void confirm(SettingsActivity activity, int id, int button) {
        activity.findViewById(id).performClick();
        idle();
        // The dialog fragment is found by the tag dialog; its third child holds the buttons,
        // cancel at index 0 and ok at index 1.
        ViewGroup dialog = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        ((ViewGroup) dialog.getChildAt(2)).getChildAt(button).performClick();
        idle();
    }

    @Test
    public void settingsClearCacheAndLogOut() throws Exception {
        // Tearing Glide down first means the disk cache checked below is filled by this test's
        // photo.
        Glide.tearDown();
        File photo = new File(app().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.buildActivity(PhotoActivity.class,
                new Intent(app(), PhotoActivity.class).putExtra("extUrl", photo.getPath())).setup();
        File glideCache = new File(app().getCacheDir(), "image_manager_disk_cache");
        // Waits until a file ending in .0 appears in Glide's disk cache directory.
        idleUntil(() -> glideCache.list((dir, name) -> name.endsWith(".0")).length > 0);

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        confirm(activity, R.id.item_1, 1);
        // Confirming item_1 empties the cache directory, and the item then shows 0B.
        assertEquals(0, glideCache.list().length);
        assertEquals("0B", ((SuperTextView) activity.findViewById(R.id.item_1)).getRightString());

        activity.findViewById(R.id.item_2).performClick();
        idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("功能研发中", text.getText().toString());

        SPUtils.getInstance().put(Constant.SP_TOKEN, "t1");
        SPUtils.getInstance().put(Constant.KEY_IS_LOGIN, true);
        // Cancelling switch account keeps the stored token, and the screen stays open.
        confirm(activity, R.id.btn_change, 0);
        assertEquals("t1", SPUtils.getInstance().getString(Constant.SP_TOKEN));
        assertFalse(activity.isFinishing());

        EventBus.getDefault().register(this);
        confirm(activity, R.id.btn_exit, 1);
        EventBus.getDefault().unregister(this);
        // Exit sets the token to empty and both login flags to false. The default true passed to
        // getBoolean means a removed key would also fail these checks.
        assertEquals("", SPUtils.getInstance().getString(Constant.SP_TOKEN));
        assertFalse(SPUtils.getInstance().getBoolean(Constant.KEY_IS_LOGIN, true));
        assertFalse(SPUtils.getInstance().getBoolean(Constant.KEY_IS_LOGIN_AND_USERINFO, true));
        assertEquals(3, (int) events.get(0));
        assertTrue(activity.isFinishing());
    }
}
