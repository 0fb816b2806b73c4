// Stand-in for Umeng socialize's PlatformConfig: keeps the WeChat app keys and the file provider
// authority the app configures.
package com.umeng.socialize;

public class PlatformConfig {

    static String weixinId;
    static String weixinSecret;
    static String wxFileProvider;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
