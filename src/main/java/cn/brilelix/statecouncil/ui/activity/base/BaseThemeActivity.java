package cn.brilelix.statecouncil.ui.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.brilelix.statecouncil.R;

import com.sunhua.administrator.switchtheme.ThemeHelper;

/**
 * Applies the theme chosen in ThemeHelper (1 red, 2 green, 3 blue) before the views are made.
 */
public class BaseThemeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        switch (ThemeHelper.getTheme(this)) {
            case 2:
                setTheme(R.style.AppTheme_Green);
                break;
            case 3:
                setTheme(R.style.AppTheme_Blue);
                break;
            default:
                setTheme(R.style.AppTheme_Red);
                break;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Makes the toolbar the action bar, with a back arrow that closes the screen.
     */
    protected void setToolBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
