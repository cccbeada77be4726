/*
 * Checks that creating the application under Robolectric registered the push service. The API key
 * must match, and builder id 1000 must hold a notification builder using the app's custom layout,
 * text view and drawable.
 */
package cn.brilelix.statecouncil.application;

import static org.junit.Assert.assertEquals;

import cn.brilelix.statecouncil.R;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startRunsPushWithTheManifestKeyAndNotificationLayout() {
        assertEquals("YOUR_BAIDU_PUSH_API_KEY", PushManager.apiKey);
        CustomPushNotificationBuilder builder = PushManager.builders.get(1000);
        assertEquals(R.layout.notification_custom_builder, builder.layoutId);
        assertEquals(R.id.notification_text, builder.textId);
        assertEquals(R.drawable.simple_notification_icon, builder.layoutDrawable);
    }
}
