/*
 * Shows the user's saved favorite competitors in a swipe-to-remove list, and reuses the same
 * adapter for remote search results while a competitor search is active. When the view is created,
 * it loads favorites from the stored ids through the REST service. It then subscribes, for the
 * fragment's lifetime, to the search-query stream and the search-status stream. Queries of three
 * or more characters replace the list with search results, an empty query reloads favorites, and
 * shorter queries change nothing. The adapter's empty-list stream, together with the shared
 * isSearching flag, decides which placeholder is visible. Swiping is switched off while a search
 * is open and restored when the search status returns to NONE.
 */
package com.ixvavan.fragment.favorites;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.EventBus;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.constants.ViewConstants;
import com.ixvavan.list.RemovableSectionAdapter;
import com.ixvavan.list.RemovableSectionAdapterCallback;
import com.ixvavan.list.factory.wrap.FavoriteWrappersFactory;
import com.ixvavan.list.wrapper.CompetitorWrapper;
import com.ixvavan.model.Competitor;
import com.ixvavan.rest.RestService;
import com.ixvavan.view.EmptyListView;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.ArrayList;
import java.util.Collections;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import static com.trello.rxlifecycle.android.RxLifecycleAndroid.bindFragment;

public class FavoriteListFragment extends RxFragment {

    /**
     * Handles swipe removal through RemovableSectionAdapterCallback. It is detached when search
     * opens from the menu and reattached when search ends.
     */
    private ItemTouchHelper itemTouchHelper;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshView;
    private ImageView bgImageView;
    private TextView addFavoriteView;
    /**
     * Holds favorites or search results, depending on the current mode. It is created only once
     * per fragment instance, so it survives view recreation.
     */
    private RemovableSectionAdapter<CompetitorWrapper> editableCompetitorsAdapter;
    /**
     * The in-flight remote search. It is unsubscribed before a new search starts or when the query
     * is cleared, so a slower earlier response cannot overwrite newer results.
     */
    private Subscription searchSubscription;

    /**
     * Becomes true only after a query of three or more characters. An empty query or a NONE search
     * status resets it. The empty-list handler reads it to decide whether an empty list counts as
     * "no search results".
     */
    private boolean isSearching = false;

    public static FavoriteListFragment instance() {
        return new FavoriteListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_favorites_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reuses the existing adapter when only the view was destroyed, so the list contents and
        // the swipe callback stay tied to one adapter.
        if (editableCompetitorsAdapter == null) {
            editableCompetitorsAdapter = new RemovableSectionAdapter<>();
        }

        setHasOptionsMenu(true);
        // The views are initialised before fetchLocalFavorites, so the views its results update
        // already exist.
        initListView(view);
        initEmptyView(view);
        initRefreshView(view);
        fetchLocalFavorites();

        EventBus.instance().competitorSearchQueryObservable().compose(bindFragment(lifecycle())).subscribe(this::startCompetitorSearchQuery);
        // NONE means the search UI closed, so swiping is restored. Any other type means a search
        // opened, so the favorites placeholder is hidden even when the list is empty.
        AppBus.instance().searchStatusObservable().compose(bindFragment(lifecycle())).subscribe(searchType -> {
            if (searchType == Enums.SearchType.NONE) {
                isSearching = false;
                itemTouchHelper.attachToRecyclerView(recyclerView);
                AnalyticsService.instance().event("Favorite - Search canceled");
            } else {
                bgImageView.setVisibility(View.GONE);
                addFavoriteView.setVisibility(View.GONE);
                AnalyticsService.instance().event("Favorite - Search");
            }
        }, Debug::e);
    }

    /**
     * Reads the stored competitor ids. An empty id list emits an empty list without a network
     * call. Otherwise the competitors are looked up by id and wrapped with the flag false, where
     * search uses true. On error the list is emptied, so the empty-list placeholders still update.
     */
    private void fetchLocalFavorites() {
        Observable.just(PrefService.instance().getCompetitorIds()).flatMap(competitorIds -> {
            if (competitorIds.isEmpty()) {
                return Observable.just(new ArrayList<Competitor>());
            } else {
                return RestService.instance().competitorsSearch(competitorIds);
            }
        }).flatMap(competitors -> FavoriteWrappersFactory.createCompetitorWrappers(competitors, false)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(editableCompetitorsAdapter::updateList, throwable -> {
                    Debug.e(throwable);
                    editableCompetitorsAdapter.updateList(Collections.emptyList());
                });
    }

    /**
     * Empty or null query: cancels any running search, hides the spinner and reloads favorites.
     * Queries of one or two characters return without changing anything, so "ab" keeps the current
     * list, while "abc" starts a remote search.
     */
    private void startCompetitorSearchQuery(String query) {
        if (query == null || query.length() == 0) {
            isSearching = false;
            if (searchSubscription != null) {
                searchSubscription.unsubscribe();
            }
            if (refreshView != null) {
                refreshView.setEnabled(false);
                refreshView.setRefreshing(false);
            }
            fetchLocalFavorites();
            return;
        }

        if (query.length() > 2) {
            // The refresh view is enabled only for the duration of the request, so its spinner can
            // be shown. Both the success and error paths disable it again.
            isSearching = true;
            if (refreshView != null) {
                refreshView.setEnabled(true);
                refreshView.setRefreshing(true);
            }

            if (searchSubscription != null) {
                searchSubscription.unsubscribe();
            }

            // Bound to the fragment lifecycle, so results are not delivered after the fragment is
            // destroyed. Wrappers are created with the flag true, unlike the favorites list.
            searchSubscription = RestService.instance().competitorsSearch(query).compose(bindFragment(lifecycle()))
                    .flatMap(competitors -> FavoriteWrappersFactory.createCompetitorWrappers(competitors, true)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(competitorWrappers -> {
                        editableCompetitorsAdapter.updateList(competitorWrappers);
                        if (refreshView != null) {
                            refreshView.setEnabled(false);
                            refreshView.setRefreshing(false);
                        }
                    }, throwable -> {
                        Debug.e(throwable);
                        // A failed search shows an empty list. With isSearching still true, this
                        // makes the empty-results view appear.
                        editableCompetitorsAdapter.updateList(Collections.emptyList());
                        if (refreshView != null) {
                            refreshView.setEnabled(false);
                            refreshView.setRefreshing(false);
                        }
                    });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.list_favorite_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.searchAction) {
            AppBus.instance().showSearchView(Enums.SearchType.COMPETITORS);
            // Detaches swipe handling so search results cannot be swiped away. Returning false
            // lets normal menu processing continue.
            itemTouchHelper.attachToRecyclerView(null);
        }
        return false;
    }

    private void initListView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(editableCompetitorsAdapter);
        // Removes default item animations, so updateList swaps contents without animating.
        recyclerView.setItemAnimator(null);
        // The same adapter instance is both displayed and passed to the swipe callback, so swipes
        // act on the visible list.
        itemTouchHelper = new ItemTouchHelper(new RemovableSectionAdapterCallback<>(editableCompetitorsAdapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void initEmptyView(View view) {
        final EmptyListView emptyListView = new EmptyListView(view.findViewById(R.id.emptyListView));
        emptyListView.bind(Enums.EmptyListType.FAVORITES);
        bgImageView = (ImageView) view.findViewById(R.id.bgImageView);
        addFavoriteView = (TextView) view.findViewById(R.id.addFavoriteView);
        addFavoriteView.setOnClickListener(v -> {
            AppBus.instance().showSearchView(Enums.SearchType.COMPETITORS);
            AnalyticsService.instance().event("Favorite - Search");
        });

        // While search is on, the empty-results view shows only if the list is empty and a real
        // query ran. For example, an empty list with isSearching false (query under three
        // characters) keeps it hidden. When search is off, the empty-results view is hidden, and
        // the background image and add prompt appear only for an empty list.
        editableCompetitorsAdapter.emptyListObservable().compose(bindFragment(lifecycle())).observeOn(AndroidSchedulers.mainThread()).subscribe(isEmpty -> {
            if (AppBus.instance().isSearchOn()) {
                if (isEmpty && isSearching) {
                    emptyListView.show();
                } else {
                    emptyListView.hide();
                }
            } else {
                emptyListView.hide();
                if (isEmpty) {
                    bgImageView.setVisibility(View.VISIBLE);
                    addFavoriteView.setVisibility(View.VISIBLE);
                } else {
                    bgImageView.setVisibility(View.GONE);
                    addFavoriteView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // Starts disabled, so the user cannot pull to refresh. The view is used only as a spinner
        // during searches.
        refreshView.setEnabled(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        AppBus.instance().setToolbarTitle(R.string.actionbar_title_favorites);
        AppBus.instance().setToolbarElevation(ViewConstants.TOOLBAR_ELEVATION);
        AnalyticsService.instance().screen("Favorites");
    }
}
