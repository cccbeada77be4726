// Stand-in for the Baidu push SDK (not served here): no push service runs; it keeps the key it was
// started with and the notification builders it was given.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushManager {
    public static String apiKey;
    public static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<>();

    public static void startWork(Context context, int loginType, String key) {
        apiKey = key;
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        builders.put(id, builder);
    }
}
