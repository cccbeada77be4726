/*
 * Drives the swipeable web page screen, which takes its items from App.mListCache plus an index,
 * and the favourites list that feeds it. The first test covers text zoom shared across pages,
 * favourite toggling on portal addresses only, state kept over a rotation, and the cache emptied
 * on leaving. The second checks the empty hint, and that tapping a stored favourite reopens the
 * pager at that favourite.
 */
package cn.brilelix.statecouncil.ui.activity;

import static cn.brilelix.statecouncil.TestApp.nextStarted;
import static cn.brilelix.statecouncil.TestApp.row;
import static cn.brilelix.statecouncil.TestApp.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.Article;
import cn.brilelix.statecouncil.data.model.Favourite;
import cn.brilelix.statecouncil.data.server.FavouriteServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebviewPageActivityTest {
    private static final String PORTAL = "http://www.portal.example/art/";

    private static Article article(String name, String url) {
        Article article = new Article();
        article.setName(name);
        article.setUrl(url);
        return article;
    }

    /**
     * Pages are told apart by the _title argument their fragment carries; a missing title fails
     * with that title as the message.
     */
    private static View page(WebviewPageActivity_ pages, String title) {
        for (Fragment fragment : pages.getSupportFragmentManager().getFragments()) {
            if (title.equals(fragment.getArguments().getString("_title"))) {
                return fragment.getView();
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void pagesShareTheFontSizeAndToggleFavouritesOnPortalPagesOnly() {
        // Two items sit under the portal prefix and the third on another host, so only the third
        // should hide its favourite button.
        App.mListCache.setLists(Arrays.asList(article("甲", PORTAL + "1.html"), article("乙", PORTAL + "2.html"),
                article("丙", "https://www.elsewhere.example/3.html")));
        // Opening at index 1 makes the second item the current page.
        ActivityController<WebviewPageActivity_> controller = Robolectric.buildActivity(WebviewPageActivity_.class,
                WebviewPageActivity_.intent(RuntimeEnvironment.getApplication()).index(1).get()).setup();
        WebviewPageActivity_ pages = controller.get();
        View second = page(pages, "乙");
        WebView web = second.findViewById(R.id.webView);
        assertEquals(PORTAL + "2.html", shadowOf(web).getLastLoadedUrl());

        second.findViewById(R.id.fontSize).performClick();
        // One tap on the font button sets the zoom to 125. The first page shows the same value, so
        // the size is shared rather than kept per page.
        assertEquals(125, web.getSettings().getTextZoom());
        assertEquals(125, ((WebView) page(pages, "甲").findViewById(R.id.webView)).getSettings().getTextZoom());

        TextView favourite = second.findViewById(R.id.favourite);
        favourite.performClick();
        assertEquals("取消收藏", favourite.getText());
        // The first tap stores the page's url as a favourite and relabels the button; the second
        // tap removes it again.
        assertEquals(PORTAL + "2.html", new FavouriteServer().queryFavouritesFromRealm().get(0).getUrl());
        favourite.performClick();
        assertFalse(new FavouriteServer().isFavourite(PORTAL + "2.html"));
        assertEquals(View.GONE, page(pages, "丙").findViewById(R.id.favourite).getVisibility());

        // A rotation keeps the pages; leaving drops the items.
        ViewPager pager = controller.recreate().get().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        controller.get().finish();
        controller.pause().stop().destroy();
        assertEquals(0, App.mListCache.getLists().size());
    }

    @Test
    public void favouritesListTheStoredPagesOrSayThereAreNone() {
        FavouriteActivity_ empty = Robolectric.setupActivity(FavouriteActivity_.class);
        // With no stored favourites the noData view is shown.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noData).getVisibility());

        // One stored favourite hides the hint and becomes the first row, titled with its name.
        new FavouriteServer().addFavourite(new Favourite("乙", PORTAL + "2.html", null, "2026-12-15"));
        FavouriteActivity_ favourites = Robolectric.setupActivity(FavouriteActivity_.class);
        RecyclerView list = favourites.findViewById(R.id.list);
        assertEquals(View.GONE, favourites.findViewById(R.id.noData).getVisibility());
        assertEquals("乙", title(list, 0));
        row(list, 0).itemView.performClick();
        // The tap starts the pager at index 0 and fills the list cache with the Favourite objects
        // themselves.
        assertEquals(0, nextStarted().getIntExtra("index", -1));
        assertEquals("乙", ((Favourite) App.mListCache.getLists().get(0)).getTitle());
    }
}
