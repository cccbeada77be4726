/*
 * Theme chooser: on open the radio button at index theme minus one is checked, and a click stores
 * index plus one and recreates the screen so BaseThemeActivity applies the new style.
 */
package cn.brilelix.statecouncil.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.ui.activity.base.BaseThemeActivity;

import com.sunhua.administrator.switchtheme.ThemeHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Theme 1, 2 or 3 (red, green, blue), the current one checked.
 */
@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;
    @ViewById
    RadioGroup themes;

    @AfterViews
    void setViews() {
        setToolBar(toolbar);
        ((RadioButton) themes.getChildAt(ThemeHelper.getTheme(this) - 1)).setChecked(true);
    }

    @Click({R.id.theme1, R.id.theme2, R.id.theme3})
    void chooseTheme(View view) {
        // Clicking theme2, child index 1, stores theme 2; the mapping holds only while the three
        // buttons are the group's first three children in order.
        ThemeHelper.setTheme(this, themes.indexOfChild(view) + 1);
        recreate();
    }
}
