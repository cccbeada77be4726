/*
 * Opens one screen per public-information entry. Six of the click handlers pass a title resource,
 * an address and a type string to openList, which starts the article list activity with them. The
 * system entry goes through openSystem instead, chosen by a configuration flag. The guide,
 * collocation and directly-departments addresses have Constants.organId appended.
 */
package cn.brilelix.statecouncil.ui.fragment.information;

import android.view.View;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.Article;
import cn.brilelix.statecouncil.ui.activity.ArticleListActivity_;
import cn.brilelix.statecouncil.ui.activity.WebviewPageActivity_;
import cn.brilelix.statecouncil.ui.fragment.base.BaseFragment;

import com.brilelix.sun.appconfigure.AppConfiger;
import com.brilelix.sun.appconfigure.Constants;

import java.util.Collections;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

/**
 * The seven public-information entries, each a list of its address.
 */
@EFragment(R.layout.fragment_information)
public class InformationFragment extends BaseFragment {

    @Click
    void search(View view) {
        openList(R.string.info_search, Constants.getInformation, "Information");
    }

    @Click
    void system(View view) {
        openSystem(AppConfiger.informationSystemIsArticle);
    }

    // With isArticle false the web link opens in the page pager instead of a list.
    void openSystem(boolean isArticle) {
        if (isArticle) {
            openList(R.string.info_system, Constants.getInfoSystem, "InfoSystem");
            return;
        }
        // The page pager takes its items from App.mListCache together with an index, so the web
        // link is wrapped as a one-item list and shown at index 0.
        Article page = new Article();
        page.setName(getString(R.string.info_system));
        page.setUrl(Constants.infomation_web_link);
        App.mListCache.setLists(Collections.singletonList(page));
        WebviewPageActivity_.intent(getActivity()).index(0).start();
    }

    @Click
    void guide(View view) {
        openList(R.string.info_guide, Constants.getInfoGuide + Constants.organId, "Information");
    }

    @Click
    void annualReport(View view) {
        openList(R.string.info_annual_report, Constants.getInfoAnnualReport, "InfoAnnualReport");
    }

    @Click
    void theme(View view) {
        openList(R.string.info_theme, Constants.getInfoTheme, "Information");
    }

    @Click
    void collocation(View view) {
        openList(R.string.info_collocation, Constants.getInfoCollocation + Constants.organId, "Information");
    }

    @Click
    void directlyDepartments(View view) {
        openList(R.string.info_directly_departments, Constants.getInfoDirectlyDepartment + Constants.organId, "Information");
    }

    private void openList(int title, String url, String type) {
        // The type string travels as an extra next to the address; three distinct values are
        // passed in this file.
        ArticleListActivity_.intent(getActivity()).title(getString(title)).url(url).type(type).start();
    }
}
