/*
 * One page in the article pager, showing a title above the url in a WebView. It applies the stored
 * font size, steps that size on each click and tells a listener, so the rest of the pager can
 * follow. It also toggles the url as a favourite through a FavouriteServer that is closed with the
 * fragment.
 */
package cn.brilelix.statecouncil.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.data.model.Favourite;
import cn.brilelix.statecouncil.data.server.FavouriteServer;
import cn.brilelix.statecouncil.ui.fragment.base.BaseFragment;
import cn.brilelix.statecouncil.util.Prefs_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * One page of the pager: _url in a WebView under _title, with the font size and the favourite
 * toggle (absent when _date is CancelFavourit).
 */
@EFragment(R.layout.fragment_webview)
public class WebviewFragment extends BaseFragment {

    public interface FontChangeListener {
        void onFontChangeListener();
    }

    /**
     * These argument keys must match the ones the fragments are created with.
     */
    @FragmentArg("_title")
    String title;
    @FragmentArg("_url")
    String url;
    @FragmentArg("_img")
    String img;
    @FragmentArg("_date")
    String date;

    @ViewById
    TextView pageTitle;
    @ViewById
    WebView webView;
    @ViewById
    TextView favourite;

    @Pref
    Prefs_ myPrefs;

    /**
     * Optional, and told after each font change made on this page.
     */
    private FontChangeListener fontChangeListener;
    private final FavouriteServer favouriteServer = new FavouriteServer();

    @AfterViews
    void setViews() {
        pageTitle.setText(title);
        // With a WebViewClient set, links open inside this WebView instead of being handed to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        setFont();
        // A date of "CancelFavourit" hides the favourite toggle on this page.
        showView(favourite, "CancelFavourit".equals(date) ? View.GONE : View.VISIBLE);
        showFavourite();
    }

    public void setFontChangeListener(FontChangeListener fontChangeListener) {
        this.fontChangeListener = fontChangeListener;
    }

    /**
     * Applies the stored font size, once the page has its view.
     */
    public void setFont() {
        // webView is null before the views are bound, so a call at that point does nothing and
        // setViews applies the size later.
        if (webView != null) {
            webView.getSettings().setTextZoom(myPrefs.fontSize().get());
        }
    }

    // Steps the font size 75, 100, 125, 150, then back to 75.
    @Click
    void fontSize() {
        int size = myPrefs.fontSize().get();
        // A stored size above 150 also goes back to 75, so 160 becomes 75, while 100 becomes 125.
        myPrefs.fontSize().put(size >= 150 ? 75 : size + 25);
        setFont();
        if (fontChangeListener != null) {
            fontChangeListener.onFontChangeListener();
        }
    }

    @Click
    void favourite() {
        // Favourites are keyed by url, so two pages with one url share a state.
        if (favouriteServer.isFavourite(url)) {
            favouriteServer.deleteFavourite(url);
        } else {
            // The page's own arguments make up the stored favourite.
            favouriteServer.addFavourite(new Favourite(title, url, img, date));
        }
        showFavourite();
    }

    private void showFavourite() {
        // The label offers the action that is not yet done: cancel when the url is a favourite,
        // add when it is not.
        favourite.setText(favouriteServer.isFavourite(url) ? R.string.favourite_cancel : R.string.favourite_add);
    }

    @Override
    public void onDestroy() {
        // The Realm is closed before super, after which the server is not used again.
        favouriteServer.closeRealm();
        super.onDestroy();
    }
}
