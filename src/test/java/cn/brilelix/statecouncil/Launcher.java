/*
 * Replays app start-up end to end. The splash activity runs, and its next started intent builds
 * the main activity. The test then waits until background requests fill the column tabs and the
 * first list. Finally it collects the visible texts depth first and draws the decor view into a
 * PNG file.
 */
package cn.brilelix.statecouncil;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.statecouncil.ui.activity.MainActivity_;
import cn.brilelix.statecouncil.ui.activity.WelcomeActivity_;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user does, against the portal stand-in: the splash hands over to the main
 * screen, whose texts are printed and whose picture goes to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launcher {

    @Test
    public void start() throws Exception {
        WelcomeActivity_ welcome = Robolectric.setupActivity(WelcomeActivity_.class);
        // Advancing the looper clock half a second lets the splash's delayed hand-over run, so the
        // next intent exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        TabLayout columns = main.findViewById(R.id.tabLayout);
        RecyclerView rows = main.findViewById(R.id.xrecycleview);
        // More than one tab and at least one row mean both the columns and a list have loaded;
        // waitFor gives them up to 10 s.
        TestApp.waitFor(() -> columns.getTabCount() > 1 && rows.getAdapter().getItemCount() > 0);
        // A further second of frames lets layout and images settle before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = main.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(screen, texts);
        System.out.println("Main screen:" + texts);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream needs the target directory to exist; try-with-resources closes the file
        // after compress.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/main-screen.png");
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible or gone view skips its whole subtree, so hidden pages add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
