/*
 * Shared helpers for the app's fragments: opening activities with extras, ignoring repeated
 * clicks, toasting from any thread, adding a fragment with back-stack entry, and setting
 * visibility on a view that may be null. isDestroy marks a fragment whose onDestroy has run.
 */
package cn.brilelix.statecouncil.ui.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import java.util.Collections;
import java.util.Map;

public class BaseFragment extends Fragment {
    /**
     * Set once onDestroy runs, so later async work can check it.
     */
    protected boolean isDestroy;
    /**
     * Starts at -1000 so the first click is never a repeat, since elapsedRealtime is never
     * negative and the gap is then at least 1000 ms.
     */
    private long lastClickTime = -1000;

    public void openActivity(Class<?> clazz, Activity activity) {
        openActivity(clazz, activity, Collections.<String, Object>emptyMap());
    }

    public void openActivity(Class<?> clazz, Activity activity, String key, Object value) {
        openActivity(clazz, activity, Collections.singletonMap(key, value));
    }

    /**
     * Starts clazz with each param as an extra: ints as ints, anything else as its text.
     */
    public void openActivity(Class<?> clazz, Activity activity, Map<String, Object> params) {
        Intent intent = new Intent(activity, clazz);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() instanceof Integer) {
                // Only Integer values are sent as ints, and every other value is sent as its text,
                // so a Long 5 becomes "5" and null becomes "null".
                intent.putExtra(param.getKey(), (int) param.getValue());
            } else {
                intent.putExtra(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        activity.startActivity(intent);
    }

    /**
     * True for a click within 500 ms of the last one, which is then ignored.
     */
    public boolean hasClick(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        // For example, clicks at 1000 and 1300 ms are 300 apart, so the second one is a repeat.
        boolean repeated = now - lastClickTime < 500;
        // The time updates on repeats too, so a steady run of fast clicks stays ignored.
        lastClickTime = now;
        return repeated;
    }

    public void showToastInUI(final Activity activity, final String msg) {
        // A fragment with no activity, such as one already detached, shows nothing.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * activity must be a FragmentActivity; the fragment is added on top rather than replacing
     * anything, and back pops it under tag.
     */
    public void showFragmentCanBackStack(int containerId, Activity activity, Fragment fragment, String tag) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag).addToBackStack(tag).commit();
    }

    public void showView(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }
}
