/*
 * Hosts one list fragment under a toolbar. The title, url and type extras arrive through the
 * generated intent builder and are passed on to ArticleFragment_.
 */
package cn.brilelix.statecouncil.ui.activity;

import android.support.v7.widget.Toolbar;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.ui.activity.base.BaseThemeActivity;
import cn.brilelix.statecouncil.ui.fragment.ArticleFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * A screen with the list at url under title; type names the rows' model class.
 */
@EActivity(R.layout.activity_container)
public class ArticleListActivity extends BaseThemeActivity {
    @Extra
    protected String title;
    @Extra
    protected String url;
    /**
     * HomeSearchActivity presets this field in its constructor instead of passing it as an extra.
     */
    @Extra
    protected String type;

    @ViewById
    protected Toolbar toolbar;

    @AfterViews
    protected void setViews() {
        setToolBar(toolbar);
        setTitle(title);
        // After recreation the manager has already restored the fragment into the container, and
        // adding again would stack a second list.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ArticleFragment_.builder().url(url).type(type).build()).commit();
        }
    }
}
