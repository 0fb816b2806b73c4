/*
 * Defines the action names passed between the native app and the web page, and builds the JSON
 * envelope for one message. One group of constants carries the app2vue_ prefix and the other the
 * vue2app_ prefix. getJson wraps an action, an error code, a payload and a message into a single
 * JSON object.
 */
package cn.cyranor.sample.ui.web;

import com.blankj.utilcode.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class QuickCallJsUtil {

    /**
     * Every value in this group starts with app2vue_ and every value in the next group starts with
     * vue2app_, so the two directions never share an action string.
     */
    public static final String ACTION_2_JS_cacheSize="app2vue_cacheSize";
    public static final String ACTION_2_JS_weChatLogin="app2vue_weChatLogin";
    public static final String ACTION_2_JS_uploadImage="app2vue_uploadImage";
    public static final String ACTION_2_JS_keyCodeBack="app2vue_keyCodeBack";
    public static final String ACTION_2_JS_showGoodsDetail="app2vue_showGoodsDetail";
    public static final String ACTION_2_JS_createLiveRoom="app2vue_createLiveRoom";
    public static final String ACTION_2_JS_exitLiveRoom="app2vue_exitLiveRoom";
    public static final String ACTION_2_JS_destroyLiveRoom="app2vue_destroyLiveRoom";
    public static final String ACTION_2_JS_Share_Room="app2vue_shareRoom";
    public static final String ACTION_2_JS_getUserInfo="app2vue_getUserInfo";
    public static final String ACTION_2_JS_toLogin="app2vue_toLogin";

    public static final String ACTION_2_APP_exit="vue2app_exit";
    public static final String ACTION_2_APP_cleanCacheSize="vue2app_cleanCacheSize";
    public static final String ACTION_2_APP_getCacheSize="vue2app_getCacheSize";
    public static final String ACTION_2_APP_uploadImage="vue2app_uploadImage";
    public static final String ACTION_2_APP_weChatLogin="vue2app_weChatLogin";
    public static final String ACTION_2_APP_shareWebUrl="vue2app_shareWebUrl";
    public static final String ACTION_2_APP_shareImageUrl="vue2app_shareImageUrl";
    public static final String ACTION_2_APP_centerLiveRoom="vue2app_centerLiveRoom";
    public static final String ACTION_2_APP_exitGoodsDetail="vue2app_exitGoodsDetail";
    public static final String ACTION_2_APP_createLiveRoom="vue2app_createLiveRoom";
    public static final String ACTION_2_APP_saveUserInfo="vue2app_saveUserInfo";
    public static final String ACTION_2_APP_cleanUserInfo="vue2app_cleanUserInfo";
    public static final String ACTION_2_APP_getUserInfo="vue2app_getUserInfo";

    /**
     * Builds a flat object with the keys action, data, msg and errCode. For example,
     * getJson(ACTION_2_JS_cacheSize, 0, "12MB", "ok") yields those four keys, with errCode as the
     * number 0. A null data or msg goes into the map as null, and GsonUtils' settings decide
     * whether it appears in the output.
     */
    public static String getJson(String action,int errCode,Object data,String msg){
        // Starts empty so that a serialization failure returns an empty string instead of
        // throwing; callers get no other error signal.
        String result="";
        try {
                    // HashMap keeps no fixed key order, so the order of keys in the JSON text is
                    // not guaranteed.
                    Map<String,Object> map = new HashMap<>();
                    map.put("action",action);
                    map.put("data",data);
                    map.put("msg",msg);
                    map.put("errCode",errCode);
            result= GsonUtils.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
