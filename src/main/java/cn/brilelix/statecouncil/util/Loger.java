/*
 * Writes debug and error lines to the Android log under one shared tag.
 */
package cn.brilelix.statecouncil.util;

import android.util.Log;

public class Loger {
    private static final String TAG = "statecouncil";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
