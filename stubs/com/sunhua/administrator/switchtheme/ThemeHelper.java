// Stand-in for the switchtheme library's ThemeHelper (not served here): keeps the chosen theme
// (1 red, 2 green, 3 blue) in shared preferences and maps it to the app's theme colour.
package com.sunhua.administrator.switchtheme;

import android.content.Context;

import cn.brilelix.statecouncil.R;

public class ThemeHelper {
    private static final String PREFS = "switchtheme";

    public static int getTheme(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("theme", 1);
    }

    public static void setTheme(Context context, int theme) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("theme", theme).apply();
    }

    public static int getCurrentThemeColor(Context context) {
        switch (getTheme(context)) {
            case 2:
                return R.color.colorGreen;
            case 3:
                return R.color.colorBlue;
            default:
                return R.color.colorRed;
        }
    }
}
