/*
 * Resolves per-type subfolders of the internal cache directory and creates them on demand; IMAGE
 * uses Glide's default disk-cache folder name.
 */
package cn.cyranor.library.utils;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public class FileUtils {

    public enum FileType {
        IMAGE(DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);

        /**
         * Folder name relative to getCacheDir().
         */
        private final String dirName;

        FileType(String dirName) {
            this.dirName = dirName;
        }
    }

    /* 缓存目录下按类型分的子目录，不存在时创建 */
    public static File getCacheFiles(Context context, FileType type) {
        File dir = new File(context.getCacheDir(), type.dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
