/*
 * Main screen with a bottom tab bar over one container that holds all the tab fragments at once.
 * Selecting a tab hides the current fragment and shows the chosen one, so each tab keeps its
 * state. The information tab is added only when AppConfiger.needInformation is set, which shifts
 * the positions of later tabs. The activity opens one RootCategoryServer, exposes it through
 * getRootCategoryServer and closes its Realm in onDestroy.
 */
package cn.brilelix.statecouncil.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.data.server.RootCategoryServer;
import cn.brilelix.statecouncil.ui.activity.base.BaseThemeActivity;
import cn.brilelix.statecouncil.ui.fragment.NavFragment_;
import cn.brilelix.statecouncil.ui.fragment.home.HomeFragment_;
import cn.brilelix.statecouncil.ui.fragment.information.InformationFragment_;
import cn.brilelix.statecouncil.ui.fragment.interaction.InteractionFragment_;

import com.brilelix.sun.appconfigure.AppConfiger;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The tabs home, information (AppConfiger.needInformation), interaction and mine, switched by
 * show/hide from the bottom bar.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TabLayout bottomBar;

    private final RootCategoryServer rootCategoryServer = new RootCategoryServer();
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * The fragment shown now; onTabSelected hides it before showing the next.
     */
    private Fragment current;

    @AfterViews
    void setViews() {
        setToolBar(toolbar);
        // The main screen has no back arrow, undoing what setToolBar turns on.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        addTab(new HomeFragment_(), R.string.tab_home);
        if (AppConfiger.needInformation) {
            addTab(new InformationFragment_(), R.string.tab_information);
        }
        addTab(new InteractionFragment_(), R.string.tab_interaction);
        addTab(new NavFragment_(), R.string.tab_mine);
        // A fresh start shows the first tab, home.
        current = fragments.get(0);
        // A fragment already in the container means the manager restored the tabs from saved
        // state; adding the new instances would stack duplicates on them.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            // A recreated screen takes the tab fragments that the manager restored, in their order.
            List<Fragment> restored = getSupportFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                fragments.set(i, restored.get(i));
                if (!fragments.get(i).isHidden()) {
                    current = fragments.get(i);
                    // This selection happens before the listener is attached below, so it changes
                    // only the bar, not the fragments.
                    bottomBar.getTabAt(i).select();
                }
            }
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.add(R.id.container, fragment);
                // Each fragment but the first is added hidden, so only home shows and later
                // switches need only hide and show.
                if (fragment != current) {
                    transaction.hide(fragment);
                }
            }
            transaction.commit();
        }
        bottomBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Fragment next = fragments.get(tab.getPosition());
                // No add or replace, so the fragments and their views survive switching.
                getSupportFragmentManager().beginTransaction().hide(current).show(next).commit();
                current = next;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The fragment list and the bar tabs grow together, so a tab's position is its fragment's
     * index.
     */
    private void addTab(Fragment fragment, int title) {
        fragments.add(fragment);
        bottomBar.addTab(bottomBar.newTab().setText(title));
    }

    /**
     * Exposes the one RootCategoryServer this activity opens, whose Realm closes with the
     * activity.
     */
    public RootCategoryServer getRootCategoryServer() {
        return rootCategoryServer;
    }

    @Override
    protected void onDestroy() {
        rootCategoryServer.closeRealm();
        super.onDestroy();
    }
}
