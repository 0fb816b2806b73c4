package cn.cyranor.library.utils;

import android.content.Context;

import java.io.File;

import cn.cyranor.library.constant.Constant;

public class FileUtils {

    public enum FileType {
        IMAGE(Constant.IMAGE_NAME);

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
