/*
 * Shows a ticket's bets in a refreshable list so the user can set up alarms for them, then saves
 * those alarms. Arguments are read in onCreate. Each onStart fetches the ticket, loads the events
 * its bets refer to, attaches them to the bets, stores them as temporary alarm events, and turns
 * the ticket into list wrappers for the adapter. The save menu item is shown after a successful
 * load and hidden after a failure. Saving persists the temporary alarms, caches the ticket unless
 * the list type is ONLINE, and then navigates according to the save action.
 */
package com.ixvavan.fragment.betting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout;
import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.CacheService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.constants.ViewConstants;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.BettingWrapperFactory;
import com.ixvavan.list.wrapper.TicketBetWrapper;
import com.ixvavan.model.Bet;
import com.ixvavan.model.ErrorMessage;
import com.ixvavan.model.Event;
import com.ixvavan.model.Ticket;
import com.ixvavan.rest.RestService;
import com.ixvavan.util.AnalyticsUtils;
import com.ixvavan.util.EventUtils;
import com.ixvavan.util.RestErrorUtil;
import com.ixvavan.view.EmptyListView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.Collections;
import java.util.List;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TicketAlarmsSetupFragment extends RxFragment {
    private Enums.TicketListType ticketListType;
    private Enums.AlarmSetupSaveAction alarmSetupSaveAction;
    private String ticketId;
    /**
     * Only decides which analytics event name is sent when a non-ONLINE ticket is saved.
     */
    private boolean scanned;
    private SwipeRefreshLayout refreshView;
    /**
     * Created once in onViewCreated and reused, so the adapter and its rows survive the view being
     * recreated.
     */
    private SectionAdapter<TicketBetWrapper> ticketAlarmsSetupAdapter;
    /**
     * Assigned in onCreateOptionsMenu, which can run after a fetch finishes, so the fetch
     * callbacks check it for null.
     */
    private MenuItem saveAction;
    /**
     * Null until the first fetch reaches its event-mapping step; saving is refused while it is
     * null.
     */
    private Ticket ticket;

    /**
     * Packs the arguments into a Bundle; onCreate reads them back with the same keys, so the two
     * must stay in sync.
     */
    public static TicketAlarmsSetupFragment instance(Enums.TicketListType ticketListType, Enums.AlarmSetupSaveAction alarmSetupSaveAction,
                                                     String ticketId, boolean scanned) {
        TicketAlarmsSetupFragment fragment = new TicketAlarmsSetupFragment();
        Bundle args = new Bundle();
        args.putSerializable(FragmentConstants.ARG_TICKET_LIST_TYPE, ticketListType);
        args.putSerializable(FragmentConstants.ARG_ALARM_SAVE_STEP, alarmSetupSaveAction);
        args.putString(FragmentConstants.ARG_TICKET_ID, ticketId);
        args.putBoolean(FragmentConstants.ARG_SCANNED, scanned);
        fragment.setArguments(args);

        return fragment;
    }

    //region Lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ticketListType = (Enums.TicketListType) getArguments().getSerializable(FragmentConstants.ARG_TICKET_LIST_TYPE);
        alarmSetupSaveAction = (Enums.AlarmSetupSaveAction) getArguments().getSerializable(FragmentConstants.ARG_ALARM_SAVE_STEP);
        ticketId = getArguments().getString(FragmentConstants.ARG_TICKET_ID);
        scanned = getArguments().getBoolean(FragmentConstants.ARG_SCANNED);

        // Without this, onCreateOptionsMenu is never called and the save item cannot appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (ticketAlarmsSetupAdapter == null) {
            ticketAlarmsSetupAdapter = new SectionAdapter<>();
        }

        initRefreshView(view);
        initListView(view);
        initEmptyView(view);
    }

    @Override
    public void onStart() {
        super.onStart();

        AppBus.instance().setToolbarTitle(R.string.actionbar_title_setup_ticket_alarms);
        AppBus.instance().setToolbarElevation(ViewConstants.TOOLBAR_ELEVATION);

        AnalyticsService.instance().screen("Setup Ticket Alarms");

        // The spinner stays on until the fetch's success or error callback turns it off.
        refreshView.setRefreshing(true);
        // Runs on every onStart, so the ticket is reloaded whenever the fragment becomes visible
        // again.
        fetchTicketFromRest();

        // Redraws the rows whenever the stored alarm setup type changes; the lifecycle binding
        // ends the subscription at the matching lifecycle event.
        PrefService.instance().alarmPrefs().alarmSetupTypeObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(alarmSetupType -> ticketAlarmsSetupAdapter.notifyDataSetChanged(), Debug::e);
    }
    //endregion

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.list_ticket_alarms_setup, menu);

        saveAction = menu.findItem(R.id.saveAction);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.saveAction) {
            // Returning false leaves the click unhandled, so nothing is saved or navigated before
            // a ticket has loaded.
            if (ticket == null) {
                Debug.e("Failed to save ticket. Ticket cannot be null!");
                return false;
            }

            // ONLINE tickets only save the pending alarms; every other list type first caches the
            // ticket under TICKET and logs whether it came from a scan or a code.
            switch (ticketListType) {
                case ONLINE: {
                    PrefService.instance().alarmPrefs().saveTempAlarmAndUpdatePusher();
                    break;
                }
                default: {
                    CacheService.instance().addTicket(Enums.TicketListType.TICKET, ticket);
                    PrefService.instance().alarmPrefs().saveTempAlarmAndUpdatePusher();

                    if (scanned) {
                        AnalyticsService.instance().event("Ticket scanned - Saved", AnalyticsUtils.ticket(ticket));
                    } else {
                        AnalyticsService.instance().event("Ticket from code - Saved", AnalyticsUtils.ticket(ticket));
                    }
                    break;
                }
            }

            // Navigation happens only after the save calls above have been made.
            checkNextNavigationStep();

            return true;
        }

        return false;
    }

    private void showErrorPopup(Throwable error) {
        // Skips the dialog when the fragment is detached, because both the message parsing and the
        // builder need the activity.
        if (getActivity() != null) {
            // The network error string is passed as the fallback text for errors that yield no
            // message of their own.
            ErrorMessage errorMessage = RestErrorUtil.parseError(getActivity(), error, getActivity().getString(R.string.dialog_network_error));

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
            builder.setTitle(R.string.dialog_title_error)
                    .setMessage(errorMessage.message)
                    .setPositiveButton(R.string.dialog_button_close, (dialog, which) -> {
                        dialog.dismiss();
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

    }

    private void fetchTicketFromRest() {
        RestService.instance().ticket(ticketListType, ticketId, PrefService.instance().getUserCredentials())
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .flatMap(ticket -> {
                    // A second request fetches the events behind the ticket's bets, which are then
                    // merged into the same ticket.
                    List<String> compositeEventIds = EventUtils.extractCompositeEventIds(ticket.betList);
                    Observable<List<Event>> eventObservable = RestService.instance().eventList(compositeEventIds);
                    return eventObservable.map(event -> {
                        // Each bet gets the first event whose eventId and providerId both match.
                        // For example, with bets on events A and B and only A returned, just the
                        // first bet receives an event.
                        for (Bet bet : ticket.betList) {
                            for (Event ev : event) {
                                if (bet.eventId.equals(ev.eventId) && bet.providerId.equals(ev.providerId)) {
                                    bet.event = ev;
                                    break;
                                }
                            }
                        }

                        // The loaded events are stored as temporary alarm events, which the save
                        // action later persists.
                        PrefService.instance().alarmPrefs().setTempEvents(event);
                        // Kept on the fragment here, inside the pipeline, so the save action works
                        // with the ticket that has its events attached.
                        this.ticket = ticket;
                        return ticket;
                    });
                })
                .flatMap(ticket -> BettingWrapperFactory.createAlarmSetupTicketBetWrappers(getActivity(), ticketListType, ticket))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(betWrapperList -> {
                    refreshView.setRefreshing(false);
                    ticketAlarmsSetupAdapter.updateList(betWrapperList);

                    if (saveAction != null) {
                        saveAction.setVisible(true);
                    }
                }, error -> {
                    Debug.e(error);

                    refreshView.setRefreshing(false);

                    if (saveAction != null) {
                        saveAction.setVisible(false);
                    }
                    ticketAlarmsSetupAdapter.updateList(Collections.emptyList());

                    showErrorPopup(error);
                });
    }

    private void checkNextNavigationStep() {
        // BACK returns to the previous screen; any other value ends the add-ticket flow.
        switch (alarmSetupSaveAction) {
            case BACK:
                FlowService.instance().goBack();
                break;
            default:
                FlowService.instance().finishAddingTicket();
        }
    }

    //region List init
    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);

        // Observe manual refresh
        RxSwipeRefreshLayout.refreshes(refreshView).compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .subscribe(aVoid -> fetchTicketFromRest());
    }

    private void initEmptyView(View view) {
        EmptyListView emptyListView = new EmptyListView(view.findViewById(R.id.emptyListView));
        emptyListView.bind(Enums.EmptyListType.TICKETS);

        // De/activate empty list state handler
        ticketAlarmsSetupAdapter.emptyListObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(active -> {
                    // The spinner is turned off whenever the adapter reports a change in its empty
                    // state, as well as in the fetch callbacks.
                    RxSwipeRefreshLayout.refreshing(refreshView).call(false);
                    if (active) {
                        emptyListView.show();
                    } else {
                        emptyListView.hide();
                    }
                });
    }

    private void initListView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, list updates and redraws after an alarm type change appear at
        // once, without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(ticketAlarmsSetupAdapter);
    }
    //endregion
}
