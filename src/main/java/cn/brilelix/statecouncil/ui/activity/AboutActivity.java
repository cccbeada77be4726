/*
 * Shows the toolbar and the installed version name through the version string resource, falling
 * back to the app name when the package lookup fails.
 */
package cn.brilelix.statecouncil.ui.activity;

import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.ui.activity.base.BaseThemeActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView version;

    @AfterViews
    void setViews() {
        setToolBar(toolbar);
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText(getString(R.string.version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            version.setText(R.string.app_name);
        }
    }
}
