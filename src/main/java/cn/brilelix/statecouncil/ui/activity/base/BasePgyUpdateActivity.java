/*
 * Base for screens that check for a newer app version. updateCallBack fetches Constants.update on
 * a background thread, checkUpdate compares the served versionCode with the installed one, and
 * handleUpdate runs on the UI thread and shows a toast when the version is newer. handleUpdate is
 * protected, so subclasses can replace that reaction. openActivity is a shorthand for starting
 * another screen.
 */
package cn.brilelix.statecouncil.ui.activity.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.net.util.NetHelper;
import cn.brilelix.statecouncil.util.Loger;

import com.brilelix.sun.appconfigure.Constants;

import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks Constants.update for a newer version than the installed one.
 */
public class BasePgyUpdateActivity extends BaseThemeActivity {
    /**
     * Result codes passed from checkUpdate to handleUpdate.
     */
    public static final int UPDATE_NONE = 0;
    public static final int UPDATE_NEW = 1;

    /**
     * Set in checkUpdate only when it returns UPDATE_NEW, before handleUpdate reads it for the
     * toast.
     */
    private String newVersionName;

    /**
     * Reads the served version off the main thread and hands the result to handleUpdate.
     */
    protected void updateCallBack() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final int code = checkUpdate(NetHelper.getNoField(Constants.update, App.mRetrofit));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleUpdate(code);
                    }
                });
            }
        });
    }

    private int checkUpdate(String data) {
        // A null body from NetHelper, after a failed request, or an empty body counts as no
        // update.
        if (TextUtils.isEmpty(data)) {
            return UPDATE_NONE;
        }
        try {
            JSONObject json = new JSONObject(data);
            int installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // optInt gives 0 for a missing or non-numeric versionCode, so such a response never
            // reports an update; a served 12 over an installed 11 gives UPDATE_NEW.
            if (json.optInt("versionCode") > installed) {
                newVersionName = json.optString("versionName");
                return UPDATE_NEW;
            }
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            Loger.e("update check error-->>" + e.getMessage());
        }
        return UPDATE_NONE;
    }

    protected void handleUpdate(int callbackCode) {
        if (callbackCode == UPDATE_NEW) {
            Toast.makeText(getApplicationContext(), getString(R.string.new_version, newVersionName), Toast.LENGTH_LONG).show();
        }
    }

    protected void openActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }
}
