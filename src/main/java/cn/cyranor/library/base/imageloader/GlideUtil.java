/*
 * Loads remote images with Glide. Relative backend paths are turned into full URLs under
 * ApiUrlConf.URL_BASE, and both original and transformed data are cached on disk.
 */
package cn.cyranor.library.base.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import cn.cyranor.library.api.ApiUrlConf;

public class GlideUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(makeUrlHttps(url))
                .apply(initOptions())
                .into(imageView);
    }

    /* 公用加载配置 */
    public static RequestOptions initOptions() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /* 相对路径补全为后台地址，完整地址（带协议）不变 */
    public static String makeUrlHttps(String url) {
        if (url == null || url.isEmpty() || url.contains("://")) {
            return url;
        }
        // The leading slash is dropped because URL_BASE already ends with one: "/img/a.png"
        // becomes URL_BASE + "img/a.png", not a double slash.
        return ApiUrlConf.URL_BASE + (url.startsWith("/") ? url.substring(1) : url);
    }
}
