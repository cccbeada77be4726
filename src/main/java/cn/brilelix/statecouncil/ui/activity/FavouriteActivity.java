/*
 * Lists the stored favourites and opens the page viewer at the tapped one. The favourites list is
 * made once and shared with the adapter; onResume clears and refills it from Realm and notifies
 * the adapter, so favourites changed on another screen show on return. A tap copies the whole list
 * into App.mListCache and passes the tapped index.
 */
package cn.brilelix.statecouncil.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.Favourite;
import cn.brilelix.statecouncil.data.server.FavouriteServer;
import cn.brilelix.statecouncil.ui.activity.base.BaseThemeActivity;
import cn.brilelix.statecouncil.ui.adapter.ItemAdapter;
import cn.brilelix.statecouncil.ui.adapter.base.BaseAdapter;
import cn.brilelix.statecouncil.util.MSaveList;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The stored favourites, read again each time the screen shows.
 */
@EActivity(R.layout.activity_favourite)
public class FavouriteActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;
    @ViewById
    RecyclerView list;
    @ViewById
    TextView noData;

    private final FavouriteServer favouriteServer = new FavouriteServer();
    /**
     * The adapter holds this same list, so it is refilled in place and never reassigned.
     */
    private final List<Favourite> favourites = new MSaveList<>();

    @AfterViews
    void setViews() {
        setToolBar(toolbar);
        list.setLayoutManager(new LinearLayoutManager(this));
        ItemAdapter<Favourite> adapter = new ItemAdapter<>(this, favourites);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                // The cache is set at tap time, so the viewer gets the list as shown now, and
                // indexOf gives the tapped row's position in that copy.
                App.mListCache.setLists(favourites);
                WebviewPageActivity_.intent(FavouriteActivity.this).index(favourites.indexOf(item)).start();
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        favourites.clear();
        favourites.addAll(favouriteServer.queryFavouritesFromRealm());
        // setViews has already run during onCreate, so the adapter is set by the time onResume
        // runs.
        list.getAdapter().notifyDataSetChanged();
        // The empty-state text shows only when no favourite is stored.
        noData.setVisibility(favourites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Closing the realm invalidates the live results copied into favourites, so nothing may
        // read them after this.
        favouriteServer.closeRealm();
        super.onDestroy();
    }
}
