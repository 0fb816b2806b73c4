// Stand-in for kongzue DialogV3's Notification: only the global display mode the app sets.
package com.kongzue.dialog.v3;

public class Notification {
    public enum Mode { TOAST, FLOATING_WINDOW }

    public static Mode mode = Mode.TOAST;
}
