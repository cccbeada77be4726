package cn.brilelix.statecouncil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.RootCategory;
import cn.brilelix.statecouncil.ui.fragment.home.HomeFragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

/**
 * The app under Robolectric, as a new process each test: the app's static state cleared, SoLoader
 * in test mode and Fresco without native code, and every request sent to the portal stand-in,
 * started once on a free loopback port.
 */
public class TestApp extends App {
    private static PortalServer portal;

    @Override
    public void onCreate() {
        startPortal();
        RootCategory.selectedCategoryList.clear();
        RootCategory.unselectedCategoryList.clear();
        HomeFragment.tagIndex = 0;
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());
    }

    private static synchronized void startPortal() {
        if (portal == null) {
            try {
                portal = new PortalServer(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("portal.host", InetAddress.getLoopbackAddress().getHostAddress() + ":" + portal.port());
        }
    }

    /**
     * Runs the main looper (and its clock, for layout frames) until condition holds, giving background work up to 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The row at position, scrolled to and laid out.
     */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    public static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).itemView.findViewById(R.id.title)).getText().toString();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
