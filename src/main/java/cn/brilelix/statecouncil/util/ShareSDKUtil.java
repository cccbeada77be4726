/*
 * Shares a title with text and a link through the platform's send chooser, via one eagerly created
 * instance.
 */
package cn.brilelix.statecouncil.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Simple share (AppConfiger.isSimpleShare): the system share chooser.
 */
public class ShareSDKUtil {
    private static final ShareSDKUtil instance = new ShareSDKUtil();

    public static ShareSDKUtil getInstance() {
        return instance;
    }

    public void showShare(Activity activity, String title, String content, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Content and url are joined by a single space; the chooser is titled with the share
        // title.
        intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
