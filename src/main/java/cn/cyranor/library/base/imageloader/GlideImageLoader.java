/*
 * Adapts Glide to the image picker's ImageLoader interface. Picker paths are loaded as local
 * files, and clearMemoryCache empties Glide's in-memory cache for the whole app.
 */
package cn.cyranor.library.base.imageloader;

import android.app.Activity;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/* 图片选择器的加载器（本地图片） */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Thumbnails are resized to the given box and cropped to fill it; the preview below uses
        // fitCenter instead, so the whole picture stays visible.
        Glide.with(activity).load(new File(path)).override(width, height).centerCrop().into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(new File(path)).override(width, height).fitCenter().into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(Utils.getApp()).clearMemory();
    }
}
