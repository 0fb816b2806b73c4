// Stand-in for kongzue DialogV3's DialogSettings: global dialog settings (MessageDialog follows the theme).
package com.kongzue.dialog.util;

import android.content.Context;

public class DialogSettings {
    public enum STYLE { STYLE_MATERIAL, STYLE_KONGZUE, STYLE_IOS, STYLE_MIUI }

    public enum THEME { LIGHT, DARK }

    public static boolean DEBUGMODE;
    public static boolean isUseBlur;
    public static boolean autoShowInputKeyboard;
    public static STYLE style = STYLE.STYLE_MATERIAL;
    public static THEME theme = THEME.LIGHT;

    /** back to the defaults */
    public static void init() {
        DEBUGMODE = false;
        isUseBlur = false;
        autoShowInputKeyboard = false;
        style = STYLE.STYLE_MATERIAL;
        theme = THEME.LIGHT;
    }

    /** Blur needs RenderScript; without it blur is switched off. */
    public static boolean checkRenderscriptSupport(Context context) {
        boolean supported;
        try {
            Class.forName("android.renderscript.RenderScript");
            supported = true;
        } catch (ClassNotFoundException e) {
            supported = false;
        }
        if (!supported) {
            isUseBlur = false;
        }
        return supported;
    }
}
