/*
 * Starts the Baidu push service for the app and installs a custom notification style. The Context
 * given to the constructor serves both the startWork call and the lookups of layout, view and
 * drawable ids by name. startPush does the whole setup in one call: it starts the service with the
 * api_key value first, then builds and registers the notification style.
 */
package com.brilelix.sun.bdpush;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.MediaStore;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;

public class BaiduPushHelper {

    private Context context;

    public BaiduPushHelper(Context context){
        this.context = context;
    }

    /**
     * Needs a Context whose package contains the named layout, ids and drawable, since they are
     * looked up by name rather than referenced through R.
     */
    public void startPush(){
        // 0: 以api_key方式登录
        PushManager.startWork(context, 0,
                Utils.getMetaValue(context, "api_key"));

        Resources resource = context.getResources();
        String pkgName = context.getPackageName();
        // getIdentifier returns 0 for a name it cannot find, so a renamed layout or view id is not
        // caught when the app is built.
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                resource.getIdentifier (
                        "notification_custom_builder",
                        "layout", pkgName), resource.getIdentifier ("notification_icon",
                        "id", pkgName),resource.getIdentifier("notification_title", "id", pkgName),
                resource.getIdentifier("notification_text", "id", pkgName));
        // Auto-cancel removes the notification when the user taps it; the defaults add only
        // vibration, because the sound is set separately below.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        cBuilder.setStatusbarIcon(context.getApplicationInfo().icon);
        cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon",
                "drawable", pkgName));
        // Builds the sound as a content URI string by appending a fixed media id to the internal
        // audio collection.
        Uri soundPath = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
        String sound = soundPath.toString();
        cBuilder.setNotificationSound(sound);
        // Registers the finished style under builder id 1000, after startWork has already been
        // called.
        PushManager.setNotificationBuilder(context, 1000, cBuilder);//设置通知样式
    }
}
