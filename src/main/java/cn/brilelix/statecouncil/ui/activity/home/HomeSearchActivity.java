/*
 * Reuses ArticleListActivity with type preset to SearchNews, so the results show as SearchNews
 * rows; title and url still come from extras.
 */
package cn.brilelix.statecouncil.ui.activity.home;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.ui.activity.ArticleListActivity;

import org.androidannotations.annotations.EActivity;

/**
 * The news search results at url.
 */
@EActivity(R.layout.activity_container)
public class HomeSearchActivity extends ArticleListActivity {

    public HomeSearchActivity() {
        type = "SearchNews";
    }
}
