// Stand-in for lzy ImagePicker's ImageGridActivity: pick one image from MediaStore (or take a photo, extra "TAKE"); returns code 1004 with "extra_result_items".
package com.lzy.imagepicker.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageGridActivity extends AppCompatActivity {
    private static final int REQUEST_CAMERA = 1001;
    private final ArrayList<ImageItem> mItems = new ArrayList<>();
    private File mPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("photo") != null) {
            mPhotoFile = new File(savedInstanceState.getString("photo"));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (ImagePicker.getInstance().isShowCamera()) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(v -> takePicture());
            root.addView(camera);
        }
        // Queries MediaStore straight away without asking for storage permission, while the
        // library requests that permission before it loads any images.
        loadImages();
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new GridAdapter());
        // A tap always returns that image at once, as the library does only with multi mode off;
        // the library's multi mode opens a preview instead.
        grid.setOnItemClickListener((parent, view, position, id) -> finishWith(mItems.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        if (savedInstanceState == null && getIntent().getBooleanExtra("TAKE", false)) {
            takePicture();
        }
    }

    /** every image of the external MediaStore, newest first */
    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = c.getString(0);
                item.name = c.getString(1);
                item.size = c.getLong(2);
                if (item.path != null) {
                    mItems.add(item);
                }
            }
        }
    }

    private void takePicture() {
        mPhotoFile = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".imagepicker.provider", mPhotoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (RuntimeException e) {
            // no FileProvider registered: the camera hands back a small bitmap instead
        }
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            if (getIntent().getBooleanExtra("TAKE", false)) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK && mPhotoFile != null) {
            Object thumb = data == null ? null : data.getParcelableExtra("data");
            if (mPhotoFile.length() == 0 && thumb instanceof Bitmap) {
                save((Bitmap) thumb, mPhotoFile);
            }
            if (mPhotoFile.length() > 0) {
                ImageItem item = new ImageItem();
                item.path = mPhotoFile.getAbsolutePath();
                item.name = mPhotoFile.getName();
                item.size = mPhotoFile.length();
                finishWith(item);
                return;
            }
        }
        if (getIntent().getBooleanExtra("TAKE", false)) {
            finish();
        }
    }

    private void finishWith(ImageItem item) {
        if (ImagePicker.getInstance().isCrop()) {
            // Crops at once with no crop screen, unlike the library, which opens its crop activity
            // so the user can move the frame.
            crop(item);
        }
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(item);
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result));
        finish();
    }

    /** Centre crop to the focus frame's shape, scaled to outPutX x outPutY; the item then names the cropped file. */
    private void crop(ImageItem item) {
        ImagePicker picker = ImagePicker.getInstance();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, o);
        int need = Math.max(picker.getOutPutX(), picker.getOutPutY());
        o.inSampleSize = 1;
        while (Math.min(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= need) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeFile(item.path, o);
        if (src == null) {
            return;
        }
        float ratio = (float) picker.getFocusWidth() / picker.getFocusHeight();
        int w = src.getWidth(), h = src.getHeight();
        int cw = Math.min(w, Math.round(h * ratio)), ch = Math.min(h, Math.round(cw / ratio));
        // Always a centred rectangle sized to the focus frame's ratio; the style and saveRectangle
        // settings are never read here.
        Bitmap cut = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        Bitmap out = Bitmap.createScaledBitmap(cut, picker.getOutPutX(), picker.getOutPutY(), true);
        File file = new File(getCacheDir(), "CROP_" + System.currentTimeMillis() + ".jpg");
        if (save(out, file)) {
            item.path = file.getAbsolutePath();
            item.name = file.getName();
            item.size = file.length();
        }
    }

    private static boolean save(Bitmap bitmap, File file) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            outState.putString("photo", mPhotoFile.getAbsolutePath());
        }
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() { return mItems.size(); }

        @Override
        public Object getItem(int position) { return mItems.get(position); }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
            iv.setLayoutParams(new AbsListView.LayoutParams(-1, size));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader loader = ImagePicker.getInstance().getImageLoader();
            if (loader != null) {
                loader.displayImage(ImageGridActivity.this, mItems.get(position).path, iv, size, size);
            }
            return iv;
        }
    }
}
