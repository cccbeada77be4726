/*
 * Shows a swipeable pager of web pages, one fragment for each item held in App.mListCache, and
 * opens it at the position given by the index extra. initFragment turns each cached item into a
 * WebviewFragment_ whose arguments carry _title, _url, sometimes _img, and _date. The runtime type
 * of the first item decides which getters fill those arguments. The pager listener keeps index
 * equal to the selected page, and onFontChangeListener uses it to find the pages on either side.
 * On destroy the fragment list is dropped, and the shared cache is cleaned only when the activity
 * is finishing.
 */
package cn.brilelix.statecouncil.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.Article;
import cn.brilelix.statecouncil.data.model.Favourite;
import cn.brilelix.statecouncil.data.model.GoJiaoqu;
import cn.brilelix.statecouncil.data.model.InfoAnnualReport;
import cn.brilelix.statecouncil.data.model.InfoSystem;
import cn.brilelix.statecouncil.data.model.Information;
import cn.brilelix.statecouncil.data.model.Message;
import cn.brilelix.statecouncil.data.model.SearchNews;
import cn.brilelix.statecouncil.data.model.ServCat;
import cn.brilelix.statecouncil.ui.activity.base.BaseThemeActivity;
import cn.brilelix.statecouncil.ui.adapter.WebviewPageAdapter;
import cn.brilelix.statecouncil.ui.commoninterface.OnPageChangeListenerImpl;
import cn.brilelix.statecouncil.ui.fragment.WebviewFragment;
import cn.brilelix.statecouncil.ui.fragment.WebviewFragment_;
import cn.brilelix.statecouncil.util.Loger;
import cn.brilelix.statecouncil.util.MSaveList;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_webviewpage)
public class WebviewPageActivity extends BaseThemeActivity implements WebviewFragment.FontChangeListener {

    /**
     * Starting page, injected from the intent extra, and afterwards the currently selected page,
     * so the font refresh knows which neighbours to update.
     */
    @Extra
    int index;

    @ViewById
    Toolbar toolbar;

    @ViewById
    ViewPager viewPager;

    /**
     * Built in setViews from mFragments, so the list must be filled before the adapter is created.
     */
    private FragmentStatePagerAdapter mFragmentPagerAdapter;
    /**
     * One fragment per cached item, in the same order as the cache, so a pager position equals an
     * index into the cached list.
     */
    private List<WebviewFragment> mFragments;

    /**
     * Runs once the toolbar and pager are bound, which happens when the layout is set.
     * initFragment has to come before the adapter is constructed, because the adapter is handed
     * mFragments.
     */
    @AfterViews
    void setViews() {
        setToolBar(toolbar);
        initFragment();
        mFragmentPagerAdapter = new WebviewPageAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(mFragmentPagerAdapter);
        viewPager.setCurrentItem(index);

        // The listener is added after setCurrentItem, so the initial jump does not pass through it
        // and index keeps the extra's value until the user swipes.
        viewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                // Keeping index in step with the visible page is what lets onFontChangeListener
                // pick the correct neighbours.
                index = i;
            }
        });
    }

    /**
     * Reads the shared cache and builds a fresh fragment list. An empty cache gives no fragments,
     * and lists.get(0) is never reached. The branch is chosen from the first element's type, but
     * every element is cast to that type, so the list must hold a single type; a mixed list fails
     * with ClassCastException. If the first item matches none of the types, each fragment still
     * gets added with an empty bundle.
     */
    private void initFragment() {
        List<?> lists = App.mListCache.getLists();
        mFragments = new MSaveList<>();
        for (int i = 0; i < lists.size(); i++) {
            WebviewFragment fragment = new WebviewFragment_();
            Bundle bundle = new Bundle();
            if (lists.get(0) instanceof Article) {
                Article article = (Article) lists.get(i);
                bundle.putString("_title", article.getName());
                bundle.putString("_url", article.getUrl());
                bundle.putString("_img", article.getImg());

                // Only URLs under the portal prefix carry their real date; any other URL gets the
                // "CancelFavourit" marker in _date in place of a date.
                if (!article.getUrl().startsWith("http://www.portal.example/")) {
                    bundle.putString("_date", "CancelFavourit");
                } else {
                    bundle.putString("_date", article.getDate()); //_date 用于点击 收藏
                }
            } else if (lists.get(0) instanceof Message) {
                Message message = (Message) lists.get(i);
                bundle.putString("_title", message.getTitle());
                bundle.putString("_url", message.getUri());
                if (!message.getUri().startsWith("http://www.portal.example/")) {
                    bundle.putString("_date", "CancelFavourit");
                } else {
                    bundle.putString("_date", message.getCreateDate());
                }
            } else if (lists.get(0) instanceof ServCat) {
                ServCat cat = (ServCat) lists.get(i);
                bundle.putString("_title", cat.getTitle());
                bundle.putString("_url", cat.getUrl());
                if (!cat.getUrl().startsWith("http://www.portal.example/")) {
                    bundle.putString("_date", "CancelFavourit");
                } else {
                    bundle.putString("_date", cat.getDate());
                }
            } else if (lists.get(0) instanceof GoJiaoqu) {
                GoJiaoqu jiaoqu = (GoJiaoqu) lists.get(i);
                bundle.putString("_title", jiaoqu.getName());
                bundle.putString("_url", jiaoqu.getUrl());
                bundle.putString("_img", jiaoqu.getImg());
                if (!jiaoqu.getUrl().startsWith("http://www.portal.example/")) {
                    bundle.putString("_date", "CancelFavourit");
                } else {
                    bundle.putString("_date", jiaoqu.getDate());
                }
            } else if (lists.get(0) instanceof InfoAnnualReport) {
                // These two types have no URL of their own. The page address is built from the
                // portal base plus the item id, so no marker check is needed and the publish date
                // is always stored.
                InfoAnnualReport info = (InfoAnnualReport) lists.get(i);
                bundle.putString("_title", info.getTitle());
                bundle.putString("_url", "http://www.portal.example/mobile/getPublicInstitutionInfo?id=" + info.getId());
                bundle.putString("_date", info.getPublishDate());
            } else if (lists.get(0) instanceof InfoSystem) {
                InfoSystem info = (InfoSystem) lists.get(i);
                bundle.putString("_title", info.getTitle());
                bundle.putString("_url", "http://www.portal.example/mobile/getPublicInstitutionInfo?id=" + info.getId());
                bundle.putString("_date", info.getPublishDate());
            } else if (lists.get(0) instanceof SearchNews) {
                SearchNews info = (SearchNews) lists.get(i);
                bundle.putString("_title", info.getTitle());
                bundle.putString("_url", info.getUrl());
                bundle.putString("_img", info.getImg());
                if (!info.getUrl().startsWith("http://www.portal.example/")) {
                    bundle.putString("_date", "CancelFavourit");
                } else {
                    bundle.putString("_date", info.getDate());
                }
            } else if (lists.get(0) instanceof Favourite) {
                Favourite info = (Favourite) lists.get(i);
                bundle.putString("_title", info.getTitle());
                bundle.putString("_url", info.getUrl());
                bundle.putString("_img", info.getImg());
                if (!info.getUrl().startsWith("http://www.portal.example/")) {
                    bundle.putString("_date", "CancelFavourit");
                } else {
                    bundle.putString("_date", info.getDate());
                }
            } else if (lists.get(0) instanceof Information) {
                Information info = (Information) lists.get(i);
                bundle.putString("_title", info.getTitle());
                bundle.putString("_url", info.getRedirectLink());
                if (!info.getRedirectLink().startsWith("http://www.portal.example/")) {
                    bundle.putString("_date", "CancelFavourit");
                } else {
                    bundle.putString("_date", info.getPublishDate());
                }
            }

            Loger.d(bundle);
            fragment.setArguments(bundle);
            // Every fragment reports font changes back to this activity, which then updates the
            // neighbouring pages.
            fragment.setFontChangeListener(this);
            mFragments.add(fragment);
        }
    }

    /**
     * 字体改变监听，预先设置另外两个Fragment的字体
     */
    @Override
    public void onFontChangeListener() {
        // Only the pages on either side of the current one are refreshed. With 5 fragments and
        // index 4, only fragment 3 is updated; with index 0, only fragment 1; with index 2, both 1
        // and 3.
        if (index < mFragments.size() - 1) {
            mFragments.get(index + 1).setFont();
        }
        if (index > 0) {
            mFragments.get(index - 1).setFont();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fragment list is emptied and released whether or not the activity is finishing.
        mFragments.clear();
        mFragments = null;
        // A recreated pager reads the cached items again, so they go only on leaving.
        if (isFinishing()) {
            App.mListCache.clean();
        }
        System.gc();
    }
}
