/*
 * Detail screen for one competitor, combining a header preview, a tabbed pager of feature pages, a
 * favorite toggle in the menu and a temporary footer hint. The competitor comes from the fragment
 * arguments. If its coach field is null, the full record is fetched by id and bound to the header.
 * The first selection of each feature page posts that feature on the EventBus at once. Later
 * selections go through a BehaviorSubject that is debounced by 250 ms while the fragment is
 * started. The save action toggles the favorite through PrefService, subject to a favorite limit.
 * After a real change, it either navigates back or shows the footer for two seconds.
 */
package com.ixvavan.fragment.favorites;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.EventBus;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.CacheService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.fragment.adapter.FavoritesPageAdapter;
import com.ixvavan.model.Competitor;
import com.ixvavan.rest.RestService;
import com.ixvavan.util.AnalyticsUtils;
import com.ixvavan.util.ViewUtils;
import com.ixvavan.view.FavoritePreviewView;
import com.ixvavan.view.InfoFooterView;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

import static com.trello.rxlifecycle.android.RxLifecycleAndroid.bindFragment;

public class FavoritePagerFragment extends RxFragment {

    private ViewPager viewPagerView;
    private FavoritePreviewView favoritePreviewView;
    private InfoFooterView infoFooterView;
    private Competitor competitor;
    /**
     * When true, the save item has no icon, and a successful toggle navigates back instead of
     * showing the footer.
     */
    private boolean saveActionAsText;
    private FavoritesPageAdapter favoritesPageAdapter;
    /**
     * Seeded with 0 and replays its latest value to each new subscription. So after each onStart,
     * the feature for that position is posted again once the 250 ms debounce passes.
     */
    private BehaviorSubject<Integer> viewPagerPageSelectSubject = BehaviorSubject.create(0);
    /**
     * Features already posted once. A feature in this set goes through the debounced subject on
     * reselection instead of being posted directly.
     */
    private Set<Enums.FavoritesFeature> fetchedFeaturesSet = new HashSet<>();
    /**
     * Pending timer that hides the footer. It is replaced on each new hint, so only the latest
     * hint's timer runs.
     */
    private Subscription infoViewSubscription;

    /**
     * Stores both values in the arguments bundle, which the framework restores when the fragment
     * is recreated. onCreate reads them back from there.
     */
    public static FavoritePagerFragment instance(Competitor competitor, boolean saveActionAsText) {
        final FavoritePagerFragment favoritePagerFragment = new FavoritePagerFragment();
        final Bundle args = new Bundle();
        args.putBoolean(FragmentConstants.ARG_SAVE_ACTION_AS_TEXT, saveActionAsText);
        args.putSerializable(FragmentConstants.ARG_COMPETITOR, competitor);
        favoritePagerFragment.setArguments(args);

        return favoritePagerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        competitor = (Competitor)getArguments().getSerializable(FragmentConstants.ARG_COMPETITOR);
        saveActionAsText = getArguments().getBoolean(FragmentConstants.ARG_SAVE_ACTION_AS_TEXT);

        // The save menu is offered only when a competitor was supplied.
        setHasOptionsMenu(competitor != null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_pager_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViewPager(view);
        initHeaderView(view);
        initFooterView(view);

        // A null coach is treated as a partial record. The full record is fetched by id, but only
        // the header is rebound, and the competitor field keeps the argument copy.
        if (competitor.coach == null) {
            getCompetitor();
        } else {
            favoritePreviewView.bind(competitor);
        }

    }

    private void getCompetitor() {

        List<Integer> competitorIds = new ArrayList<>();
        competitorIds.add(competitor.id);

        RestService.instance().competitorsSearch(competitorIds).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setViewAndCompetitor
                        , Debug::e);
    }

    private void setViewAndCompetitor(List<Competitor> competitors) {
        // Binds the first competitor returned for the single requested id.
        favoritePreviewView.bind(competitors.get(0));
    }

    private void initViewPager(View view) {
        viewPagerView = (ViewPager) view.findViewById(R.id.viewPagerView);
        TabLayout tabLayoutView = (TabLayout) view.findViewById(R.id.tabLayoutView);
        tabLayoutView.setTabMode(TabLayout.MODE_FIXED);
        // Created once per fragment instance with the child fragment manager, so the feature pages
        // are nested fragments that survive view recreation.
        if (favoritesPageAdapter == null) {
            favoritesPageAdapter = new FavoritesPageAdapter(competitor, getChildFragmentManager());
        }
        viewPagerView.setAdapter(favoritesPageAdapter);

        tabLayoutView.setupWithViewPager(viewPagerView);

        // Sets each tab's icon and tints it. Index 0 is white because it is the initially selected
        // page, and the others get the lighter primary color, matching the selection listener
        // below.
        for (int i = 0; i < favoritesPageAdapter.getCount(); i++) {
            int iconId = favoritesPageAdapter.getPageIconRes(i);
            final TabLayout.Tab tabAt = tabLayoutView.getTabAt(i);
            if (tabAt != null) {
                tabAt.setIcon(iconId);
                tabAt.getIcon().setColorFilter(ViewUtils.colorById(view, i == 0 ? R.color.text_white : R.color.theme_primary_light), PorterDuff.Mode.SRC_IN);
            }
        }

        // Extends the pager-linked listener, so calling super keeps switching pages while the icon
        // tint follows the selection.
        tabLayoutView.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPagerView) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                super.onTabSelected(tab);
                tab.getIcon().setColorFilter(ViewUtils.colorById(view, R.color.text_white), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                tab.getIcon().setColorFilter(ViewUtils.colorById(view, R.color.theme_primary_light), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }
        });

        viewPagerView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: the first visit to page 1 posts its feature immediately and records it.
                // Returning to page 1 later pushes position 1 into the subject, which posts it
                // only if no other page is selected within 250 ms.
                Enums.FavoritesFeature feature = favoritesPageAdapter.favoritesFeature(position);
                if (fetchedFeaturesSet.contains(feature)) {
                    viewPagerPageSelectSubject.onNext(position);
                } else {
                    fetchedFeaturesSet.add(feature);
                    EventBus.instance().postCompetitorFeature(feature);
                }
            }
        });
    }

    private void initHeaderView(View view) {
        FrameLayout viewPagerHeaderView = (FrameLayout) view.findViewById(R.id.viewPagerHeaderView);
        // Reuses a preview view already in the header container and creates one only when the
        // container is empty, so the header is never added twice.
        favoritePreviewView = (FavoritePreviewView) viewPagerHeaderView.getChildAt(0);
        if (favoritePreviewView == null) {
            favoritePreviewView = new FavoritePreviewView(getActivity());
            viewPagerHeaderView.addView(favoritePreviewView);
        }
    }

    private void initFooterView(View view) {
        FrameLayout footerView = (FrameLayout) view.findViewById(R.id.footerView);
        // Same reuse-or-create pattern as the header, applied to the footer container.
        infoFooterView = (InfoFooterView) footerView.getChildAt(0);
        if (infoFooterView == null) {
            infoFooterView = new InfoFooterView(getActivity());
            footerView.addView(infoFooterView);
        }
        // Hidden until showInfoFooter reveals it after a favorite change.
        infoFooterView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title comes from the argument copy, even if a fuller record was fetched.
        AppBus.instance().setToolbarTitle(competitor.name);
        AppBus.instance().setToolbarElevation(0f);
        AnalyticsService.instance().screen("Favorite Details");

        // Subscribed in onStart and bound to the lifecycle, so it ends at the matching stop. Each
        // onStart therefore creates a fresh debounced subscription.
        viewPagerPageSelectSubject.compose(bindFragment(lifecycle()))
                .debounce(250, TimeUnit.MILLISECONDS)
                .subscribe(position -> EventBus.instance().postCompetitorFeature(favoritesPageAdapter.favoritesFeature(position))
                        , Debug::e);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the cache's live-event auto-update when the screen is no longer visible.
        CacheService.instance().stopLiveEventsAutoUpdate();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.save_favorite, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem saveMenuItem = menu.findItem(R.id.saveAction);
        // Refreshes the icon each time the menu is prepared, so it matches the stored favorite
        // state.
        updateActionbarIcon(saveMenuItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.saveAction) {
            // The state is compared before and after the toggle. When the limit blocks an add, the
            // state is unchanged, so only the dialog appears, with no navigation or footer.
            boolean wasFavorite = PrefService.instance().isFavorite(competitor.id);
            modifyCompetitorInFavorites();
            updateActionbarIcon(item);
            if (wasFavorite == PrefService.instance().isFavorite(competitor.id)) {
                return true;
            }
            if (saveActionAsText) {
                FlowService.instance().goBack();
            } else {
                showInfoFooter();
            }

            return true;
        }

        return false;
    }

    private void updateActionbarIcon(@Nullable MenuItem saveMenuItem) {
        if (saveMenuItem != null) {
            if (saveActionAsText) {
                // Clears the icon, so the item is shown without one.
                saveMenuItem.setIcon(0);
            } else {
                boolean isFavorite = PrefService.instance().isFavorite(competitor.id);
                saveMenuItem.setIcon(isFavorite ? R.drawable.ic_navbar_favorite_toggle_on : R.drawable.ic_navbar_favorite_toggle_off);
            }
        }
    }

    private void modifyCompetitorInFavorites() {
        PrefService prefService = PrefService.instance();
        // The limit is checked only when adding. Removing a favorite is always allowed.
        if (!prefService.isFavorite(competitor.id) && prefService.favoriteLimitReached()) {
            showFavoriteDialogWithMessage(R.string.label_dialog_message_favorite_limit);
            return;
        }

        prefService.toggleFavorite(competitor.id);
        if (prefService.isFavorite(competitor.id)) {
            // Analytics are recorded only for additions, not removals.
            AnalyticsService.instance().event("Favorite - Added", AnalyticsUtils.favoriteParams(getActivity(), competitor));
        }
    }

    private void showFavoriteDialogWithMessage(int message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        alertDialogBuilder.setTitle(R.string.label_dialog_title_favorite);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> {
            dialog.dismiss();
        });
        alertDialogBuilder.create().show();
    }

    private void showInfoFooter() {
        if (infoFooterView != null) {
            // The hint text reflects the state after the toggle: "added" if the competitor is now
            // a favorite, "removed" otherwise.
            infoFooterView.bind(PrefService.instance().isFavorite(competitor.id) ? R.string.hint_favorite_added : R.string.hint_favorite_removed);
            infoFooterView.setVisibility(View.VISIBLE);

            // Cancels the earlier hide timer, so rapid toggles keep the footer visible for two
            // seconds after the last one.
            if (infoViewSubscription != null) {
                infoViewSubscription.unsubscribe();
            }

            // Hides the footer on the main thread after 2000 ms. The lifecycle binding drops the
            // timer if the fragment goes away first.
            infoViewSubscription = Observable.timer(2000L, TimeUnit.MILLISECONDS)
                    .compose(bindFragment(lifecycle()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> infoFooterView.setVisibility(View.GONE), Debug::e);
        }
    }

}
