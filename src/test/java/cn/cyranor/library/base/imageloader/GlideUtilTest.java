package cn.cyranor.library.base.imageloader;

import static org.junit.Assert.assertEquals;

import cn.cyranor.library.api.ApiUrlConf;
import cn.cyranor.sample.AppTestBase;

import org.junit.Test;

public class GlideUtilTest extends AppTestBase {

    @Test
    public void relativePathsGetTheBackendInFront() {
        assertEquals(ApiUrlConf.URL_BASE + "uploads/a.png", GlideUtil.makeUrlHttps("uploads/a.png"));
        assertEquals(ApiUrlConf.URL_BASE + "uploads/a.png", GlideUtil.makeUrlHttps("/uploads/a.png"));
        assertEquals("http://127.0.0.1:9/b.png", GlideUtil.makeUrlHttps("http://127.0.0.1:9/b.png"));
    }
}
