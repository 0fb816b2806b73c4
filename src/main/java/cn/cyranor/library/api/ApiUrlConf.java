package cn.cyranor.library.api;

/**
 * 接口地址。System property "shop.url" points the app at a backend (default: this machine).
 */
public class ApiUrlConf {

    /* 后台地址，以 "/" 结尾 */
    public static final String URL_BASE = withSlash(System.getProperty("shop.url", "http://127.0.0.1:8082/"));

    /* H5 首页 */
    public static final String BASE_H5_URL = URL_BASE + "h5/index.html";

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
