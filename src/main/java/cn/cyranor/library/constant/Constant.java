/*
 * Shared constants: the names used for preferences, files and the SQLite database, preference keys
 * for login and user data, cache limits, and a fixed refresh color set.
 */
package cn.cyranor.library.constant;

/**
 * Constant._SQLITE_NAME is the database name MySQLiteOpenHelper opens.
 */
public class Constant {

    /* sp数据库名称 */
    public static final String _SP_NAME = "SP_Aimoer";
    /* sd文件名称 */
    public static final String _SD_NAME = "SD_Aimoer";
    /* sqlite文件名称 */
    public static final String _SQLITE_NAME = "SQLLITE_Aimoer";

    /*图片命名*/
    public final static String IMAGE_NAME = "Images";
    /*最大缓存的大小*/
    public final static int CACHE_MAXSIZE = 1024 * 1024 * 30;
    /*缓存的时间*/
    public final static int TIME_CACHE = 60 * 60 * 1;

    /* 存储的key */
    public static final String KEY_NIGHT_STATE = "night_state";
    /**
     * CACHE_MAXSIZE is 1024 * 1024 * 30 = 31,457,280, and TIME_CACHE is 60 * 60 * 1 = 3600.
     */
    public static final String KEY_FIRST_SPLASH = "first_splash";
    /*是否已经登录*/
    public static final String KEY_IS_LOGIN = "is_login";
    /*是否已经获取过个人信息*/
    public static final String KEY_IS_LOGIN_AND_USERINFO = "is_loginAndUserInfo";

    /** 用户信息存储 KEY */
    public static final String SP_TOKEN = "SP_TOKEN";
    public static final String SP_YSZC = "SP_YSZC";
    public static final String SP_NAME = "SP_NAME";
    public static final String SP_AVATAR = "SP_AVATAR";
    public static final String SP_ID = "SP_ID";
    public static final String SP_PHONE = "SP_PHONE";




    /**
     * A new array is built on every call, so a caller can change its copy without affecting other
     * callers; it holds four framework holo color resource ids.
     */
    public static int[] getColorResIds() {
        return new int[]{
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light,
        };
    }

}
