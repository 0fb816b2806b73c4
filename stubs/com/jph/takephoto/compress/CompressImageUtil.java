// Stand-in for TakePhoto's CompressImageUtil: scales an image to maxPixel, JPEG-compresses it under maxSize into the cache dir (on the calling thread).
package com.jph.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressImageUtil {
    private final Context mContext;
    private final CompressConfig mConfig;

    public interface CompressListener {
        void onCompressSuccess(String imgPath);

        void onCompressFailed(String imgPath, String msg);
    }

    public CompressImageUtil(Context context, CompressConfig config) {
        mContext = context;
        mConfig = config;
    }

    public void compress(String imagePath, CompressListener listener) {
        int maxPixel = mConfig.getMaxPixel();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            listener.onCompressFailed(imagePath, "不是可读的图片");
            return;
        }
        // decode at a power-of-two reduction that stays at or above maxPixel
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= maxPixel) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, o);
        if (bitmap == null) {
            listener.onCompressFailed(imagePath, "图片解码失败");
            return;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxPixel) {
            float scale = (float) maxPixel / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > mConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File out = new File(mContext.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bytes.writeTo(fos);
        } catch (IOException e) {
            listener.onCompressFailed(imagePath, e.getMessage());
            return;
        }
        // The listener is called before compress returns. TakePhoto's CompressImageUtil instead
        // compresses on a worker thread and posts the result through a Handler.
        listener.onCompressSuccess(out.getAbsolutePath());
    }
}
