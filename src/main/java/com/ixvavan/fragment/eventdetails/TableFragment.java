/*
 * Shows league tables, either for an event and one table feature or for a single competitor,
 * loading them when the matching pager page is selected or on swipe-to-refresh. Loaded tables are
 * cached in competitionTableList. The list and the header are then rebuilt from that cache, the
 * current LIVE or NORMAL type and the selected column index dataIndex. Row clicks cycle the
 * column, and the options-menu toggle switches the type. Neither of these makes a request. The
 * competitor's id or the event's two row ids are passed along so their rows can be highlighted.
 */
package com.ixvavan.fragment.eventdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvavan.Enums;
import com.ixvavan.EventBus;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.EventDetailsWrappersFactory;
import com.ixvavan.list.wrapper.TableWrapper;
import com.ixvavan.model.CompetitionTable;
import com.ixvavan.model.Competitor;
import com.ixvavan.model.Event;
import com.ixvavan.rest.RestService;
import com.ixvavan.view.EmptyListView;
import com.ixvavan.view.TableHeaderView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class TableFragment extends RxFragment {

    private Event event;
    /**
     * Set only by the competitor factory method. When present, fetchTable loads the competitor's
     * table and ignores event.
     */
    private Competitor competitor;
    /**
     * Holds the competitor's id, or the event's rowOneId and rowTwoId. Being a set, a repeated id
     * is kept once.
     */
    private Set<Integer> highlightedCompetitorIds;

    private TableHeaderView tableHeaderView;

    /**
     * Reset to NORMAL in onViewCreated, switched to LIVE by updateUi when any loaded table is
     * live, and toggled by the menu action.
     */
    private Enums.CompetitionTableType competitionTableType;
    private Enums.EventFeature eventTableFeature;
    /**
     * Null before the first load, and empty after a failed one. In both cases updateHeaderView
     * hides the header.
     */
    private List<CompetitionTable> competitionTableList;
    /**
     * The index of the shown data column, cycled by row clicks and bounded by the first table's
     * column count. Unlike the type, it is not reset when the view is recreated.
     */
    private int dataIndex;

    private SectionAdapter<TableWrapper> tableListAdapter;
    private SwipeRefreshLayout refreshView;

    /**
     * For an event. The feature is also passed to eventTable and used to match page selections.
     */
    public static TableFragment instance(Event event, Enums.EventFeature eventTableFeature) {
        TableFragment tableFragment = new TableFragment();
        Bundle args = new Bundle();
        args.putSerializable(FragmentConstants.ARG_EVENT, event);
        args.putSerializable(FragmentConstants.ARG_EVENT_FEATURE, eventTableFeature);

        tableFragment.setArguments(args);
        return tableFragment;
    }

    /**
     * For a competitor. Event and feature stay null, and loads start from the competitor page's
     * TABLE selection.
     */
    public static TableFragment instance(Competitor competitor) {
        TableFragment tableFragment = new TableFragment();
        Bundle args = new Bundle();
        args.putSerializable(FragmentConstants.ARG_COMPETITOR, competitor);

        tableFragment.setArguments(args);
        return tableFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //noinspection ConstantConditions
        event = (Event) getArguments().getSerializable(FragmentConstants.ARG_EVENT);
        competitor = (Competitor) getArguments().getSerializable(FragmentConstants.ARG_COMPETITOR);
        eventTableFeature = (Enums.EventFeature) getArguments().getSerializable(FragmentConstants.ARG_EVENT_FEATURE);

        highlightedCompetitorIds = new HashSet<>();
        if (competitor != null) {
            highlightedCompetitorIds.add(competitor.id);
        }
        if (event != null) {
            highlightedCompetitorIds.add(event.rowOneId);
            highlightedCompetitorIds.add(event.rowTwoId);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.list_event_table, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Flips between LIVE and NORMAL and sets the matching icon. It then rebuilds the list and
        // header from the tables already loaded, with no new request.
        if (menuItem.getItemId() == R.id.liveTableAction) {
            if (competitionTableType == Enums.CompetitionTableType.LIVE) {
                competitionTableType = Enums.CompetitionTableType.NORMAL;
                menuItem.setIcon(R.drawable.ic_navbar_live_table_off);
            } else {
                competitionTableType = Enums.CompetitionTableType.LIVE;
                menuItem.setIcon(R.drawable.ic_navbar_live_table_on);
            }

            updateList();
            updateHeaderView();
            return true;
        }
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Keeps the icon in step with competitionTableType when the menu is rebuilt, for example
        // after updateUi switched to LIVE.
        MenuItem liveTableMenuItem = menu.findItem(R.id.liveTableAction);
        if (liveTableMenuItem != null) {
            if (competitionTableType == Enums.CompetitionTableType.LIVE) {
                liveTableMenuItem.setIcon(R.drawable.ic_navbar_live_table_on);
            } else {
                liveTableMenuItem.setIcon(R.drawable.ic_navbar_live_table_off);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (tableListAdapter == null) {
            tableListAdapter = new SectionAdapter<>();
        }

        // Each new view starts on NORMAL. updateUi moves to LIVE once loaded data contains a live
        // table.
        competitionTableType = Enums.CompetitionTableType.NORMAL;

        // On a first view, initHeaderView runs before any data exists, so the header starts
        // hidden. initRefreshView precedes initEmptyView so the empty-state subscriber finds
        // refreshView set.
        initHeaderView(view);
        initListView(view);
        initRefreshView(view);
        initEmptyView(view);

        EventBus.instance().eventDetailsPageObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .filter(eventFeature -> eventFeature == eventTableFeature)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventFeature -> {
                    // There is no debounce here, unlike the statistics page, so each matching
                    // selection makes a request.
                    fetchTable();
                }, error -> {
                    Debug.e(error);
                });

        EventBus.instance().competitorDetailsPageObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .filter(favoritesFeature -> favoritesFeature == Enums.FavoritesFeature.TABLE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(favoritesFeature -> {
                    fetchTable();
                }, error -> {
                    Debug.e(error);
                });
    }

    private void fetchTable() {
        // The competitor takes precedence over the event. With neither set, nothing is loaded and
        // the spinner is not started.
        if (competitor != null) {
            if (refreshView != null) {
                refreshView.setRefreshing(true);
            }

            RestService.instance().favoriteTable(competitor)
                    .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::updateUi, error -> {
                        Debug.e(error);
                        // A failure goes through updateUi with an empty list. This clears the rows
                        // and hides the header but keeps the current table type and column index.
                        updateUi(Collections.emptyList());
                    });
        } else if (event != null) {
            if (refreshView != null) {
                refreshView.setRefreshing(true);
            }

            RestService.instance().eventTable(event, eventTableFeature)
                    .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::updateUi, error -> {
                        Debug.e(error);
                        updateUi(Collections.emptyList());
                    });
        }
    }

    private void updateList() {
        // Builds rows for the current type and column from the cached tables. It passes along the
        // action that advances the column.
        EventDetailsWrappersFactory.createTableWrappers(competitionTableType, dataIndex, competitionTableList,
                highlightedCompetitorIds, listItemClickAction())
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapperList -> {
                    tableListAdapter.updateList(wrapperList);
                }, error -> {
                    Debug.e(error);
                    tableListAdapter.updateList(Collections.emptyList());
                });
    }

    private Action0 listItemClickAction() {
        return () -> {
            // Does nothing without loaded tables. With 3 column names in the first table, clicks
            // move dataIndex 0, 1, 2 and then back to 0, and the header and list are rebuilt for
            // the new column.
            if (competitionTableList != null && !competitionTableList.isEmpty()) {
                ++dataIndex;
                if (dataIndex == competitionTableList.get(0).columnNameList.size()) {
                    dataIndex = 0;
                }

                updateHeaderView();
                updateList();

                AnalyticsService.instance().event("League Tables - Table data changed");
            }
        };
    }

    private void initHeaderView(View view) {
        FrameLayout headerViewLayout = (FrameLayout) view.findViewById(R.id.headerView);

        tableHeaderView = (TableHeaderView) headerViewLayout.getChildAt(0);
        if (tableHeaderView == null) {
            tableHeaderView = new TableHeaderView(getActivity());
            headerViewLayout.addView(tableHeaderView);
        }

        updateHeaderView();
    }

    private void updateUi(List<CompetitionTable> tableList) {
        competitionTableList = tableList;
        // Clamps a column index left over from earlier data. For example, with dataIndex 4 and 3
        // columns in the new first table, it resets to 0.
        if (!tableList.isEmpty() && dataIndex >= tableList.get(0).columnNameList.size()) {
            dataIndex = 0;
        }

        // Any live table switches the type to LIVE and shows the options menu with the toggle.
        // This happens on every load, so a refresh returns to LIVE even after NORMAL was chosen.
        // Without a live table, the type and menu are left as they are.
        for (CompetitionTable competitionTable : tableList) {
            if (competitionTable.tableType == Enums.CompetitionTableType.LIVE) {
                competitionTableType = Enums.CompetitionTableType.LIVE;
                setHasOptionsMenu(true);
                break;
            }
        }

        updateList();
        updateHeaderView();
    }

    private void updateHeaderView() {
        if (tableHeaderView != null) {
            if (competitionTableList == null || competitionTableList.isEmpty()) {
                tableHeaderView.setVisibility(View.GONE);
            } else {
                // Filters the tables of the current type off the main thread and shows the header
                // only when exactly one matches; two NORMAL tables, for example, hide it. The flag
                // code comes from the event and is null in the competitor variant.
                Observable.from(competitionTableList)
                        .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                        .filter(competitionTable -> competitionTable.tableType == competitionTableType)
                        .toList()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(filteredCompetitionTables -> {
                            if (filteredCompetitionTables.size() == 1) {
                                tableHeaderView.setVisibility(View.VISIBLE);
                                String flagCode = (event == null ? null : event.tournamentFlagCode);
                                tableHeaderView.bind(filteredCompetitionTables.get(0), dataIndex, flagCode);
                            } else {
                                tableHeaderView.setVisibility(View.GONE);
                            }
                        }, error -> {
                            Debug.e(error);
                        });
            }
        }
    }

    private void initListView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(tableListAdapter);
        recyclerView.setItemAnimator(null);
    }

    private void initEmptyView(View view) {
        EmptyListView emptyListView = new EmptyListView(view.findViewById(R.id.emptyListView));
        emptyListView.bind(Enums.EmptyListType.TABLE);
        tableListAdapter.emptyListObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isEmpty -> {
                    // Any emission stops the spinner, including the empty list after a failed
                    // load.
                    if (isEmpty) {
                        emptyListView.show();
                    } else {
                        emptyListView.hide();
                    }

                    if (refreshView != null) {
                        refreshView.setRefreshing(false);
                    }
                });
    }

    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // Enabled only without DATA_AUTO_REFRESH. This fragment does not poll, so with the flag
        // on, loads come only from page selections.
        refreshView.setEnabled(!FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH));
        //noinspection ConstantConditions
        refreshView.setOnRefreshListener(this::fetchTable);
    }

}
