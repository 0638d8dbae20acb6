/*
 * Shows news articles in a refreshable list, in one of two modes chosen by the arguments. Built
 * with an Event, it loads that event's article list once when the view is created and disables
 * pull-to-refresh. Built with an article id, it sets the news toolbar title and, shortly after
 * each start, shows the spinner and loads that single article; pull-to-refresh reloads it. Both
 * modes feed the same SectionAdapter, whose empty-list observable drives the empty view and stops
 * the spinner.
 */
package com.ixvavan.fragment.eventdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout;
import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.constants.ViewConstants;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.EventDetailsWrappersFactory;
import com.ixvavan.list.wrapper.ArticleWrapper;
import com.ixvavan.model.Event;
import com.ixvavan.rest.RestService;
import com.ixvavan.view.EmptyListView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.concurrent.TimeUnit;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ArticleFragment extends RxFragment {

    private SectionAdapter<ArticleWrapper> articleAdapter;
    private SwipeRefreshLayout refreshView;
    private Event event;
    /**
     * Zero means no id was supplied, because getLong returns 0 for a missing key; every article-id
     * mode check relies on that.
     */
    private Long articleId;

    public static ArticleFragment instance(Long articleId) {
        ArticleFragment fragment = new ArticleFragment();

        Bundle arguments = new Bundle();
        arguments.putLong(FragmentConstants.ARG_ARTICLE_ID, articleId);
        fragment.setArguments(arguments);

        return fragment;
    }

    public static ArticleFragment instance(Event event) {
        ArticleFragment fragment = new ArticleFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable(FragmentConstants.ARG_EVENT, event);
        fragment.setArguments(arguments);

        return fragment;
    }

    public ArticleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys are read whichever factory was used. The missing one yields 0 for the id or
        // null for the event, and that selects the mode.
        articleId = getArguments().getLong(FragmentConstants.ARG_ARTICLE_ID);
        event = (Event) getArguments().getSerializable(FragmentConstants.ARG_EVENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter outlives view recreation, so items loaded earlier appear on the new
        // RecyclerView instead of an empty list.
        if (articleAdapter == null) {
            articleAdapter = new SectionAdapter<>();
        }

        initRefreshView(view);
        initEmptyView(view);
        initListView(view);
        if (event != null) {
            // Event mode loads only here, tied to view creation; on success the spinner is left to
            // the empty-list subscriber set up in initEmptyView.
            RestService.instance().articleList(event.eventId)
                    .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                    .flatMap(EventDetailsWrappersFactory::createArticleWrappers)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            articleAdapter::updateList,
                            Debug::e
                    );
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only article-id mode reloads on start. In event mode the toolbar title is left as it is
        // and only the elevation below is set.
        if (articleId != 0) {
            AppBus.instance().setToolbarTitle(R.string.actionbar_title_news);
            // The 100 ms timer defers the spinner and request until after the start, and the
            // lifecycle binding drops both if the fragment stops first.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (e) -> {
                                if (refreshView != null) {
                                    refreshView.setRefreshing(true);
                                }

                                // On success this only updates the adapter, and the spinner is
                                // switched off through initEmptyView's subscriber. On failure it
                                // is switched off directly here.
                                RestService.instance().article(articleId)
                                        .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                                        .flatMap(EventDetailsWrappersFactory::createSingleArticleWrappers)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                                articleAdapter::updateList,
                                                ex -> {
                                                    Debug.e(ex);
                                                    if (refreshView != null) {
                                                        refreshView.setRefreshing(false);
                                                    }
                                                }
                                        );
                            },
                            Debug::e
                    );
        }
        AppBus.instance().setToolbarElevation(ViewConstants.TOOLBAR_ELEVATION);
    }

    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // Pull-to-refresh is enabled only in article-id mode, since event mode has no refresh
        // request.
        refreshView.setEnabled(event == null);
        RxSwipeRefreshLayout.refreshes(refreshView)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .subscribe(
                        (e) -> {
                            // Same single-article request as in onStart but without the timer,
                            // because the layout already shows the spinner for a user's pull.
                            if (articleId != 0) {
                                RestService.instance().article(articleId)
                                        .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                                        .flatMap(EventDetailsWrappersFactory::createSingleArticleWrappers)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                                articleAdapter::updateList,
                                                ex -> {
                                                    Debug.e(ex);
                                                    if (refreshView != null) {
                                                        refreshView.setRefreshing(false);
                                                    }
                                                }
                                        );
                            }
                        }
                );
    }

    private void initEmptyView(View view) {
        EmptyListView emptyListView = new EmptyListView(view.findViewById(R.id.emptyListView));
        emptyListView.bind(Enums.EmptyListType.DETAILS);
        // Each emission both stops the spinner and toggles the empty view, making it the common
        // end point of successful loads; an error in this stream also stops the spinner.
        articleAdapter.emptyListObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (switchState) -> {
                            if (refreshView != null) {
                                refreshView.setRefreshing(false);
                            }
                            if (switchState) {
                                emptyListView.show();
                            } else {
                                emptyListView.hide();
                            }
                        },
                        (e) -> {
                            Debug.e(e);
                            if (refreshView != null) {
                                refreshView.setRefreshing(false);
                            }
                        });
    }

    private void initListView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // A vertical linear layout shows the adapter kept across view recreations.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(articleAdapter);
    }
}
