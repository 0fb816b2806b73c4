package cn.cyranor.library.utils;

import static org.junit.Assert.assertEquals;

import cn.cyranor.sample.AppTestBase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DataCleanManagerTest extends AppTestBase {

    private static String sizeWith(String name, int bytes) throws Exception {
        File dir = FileUtils.getCacheFiles(app(), FileUtils.FileType.IMAGE);
        Files.write(new File(dir, name).toPath(), new byte[bytes]);
        return DataCleanManager.getTotalCacheSize(app());
    }

    @Test
    public void cacheSizeIsCountedAndCleared() throws Exception {
        DataCleanManager.clearAllCache(app());
        assertEquals("0B", DataCleanManager.getTotalCacheSize(app()));
        assertEquals("512B", sizeWith("a", 512));
        assertEquals("1.5KB", sizeWith("b", 1024));
        assertEquals("1.2MB", sizeWith("c", 1200 * 1024));
        DataCleanManager.clearAllCache(app());
        assertEquals("0B", DataCleanManager.getTotalCacheSize(app()));
    }
}
