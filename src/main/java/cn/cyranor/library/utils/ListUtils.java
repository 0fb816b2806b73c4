/*
 * Joins strings with commas: null gives "", and ["a","b"] gives "a,b".
 */
package cn.cyranor.library.utils;

import android.text.TextUtils;

import java.util.List;

public class ListUtils {

    /* 逗号连接，空列表为 "" */
    public static String listToString(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }
}
