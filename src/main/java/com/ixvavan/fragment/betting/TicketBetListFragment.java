/*
 * Shows the bets of one ticket, or of the betslip being built, in a pull-to-refresh list backed by
 * one adapter. In onStart, BETSLIP_CREATION subscribes to the cache's betslip-in-creation stream.
 * Every other type subscribes to the cache's event list and attaches the matching event to each
 * bet of the loaded ticket. Both paths turn the ticket into wrappers through BettingWrapperFactory
 * and push them into betListAdapter. For ONLINE, TICKET and BETSLIP, fetchTicketData loads the
 * ticket from RestService, stores it in the shared ticket field and passes it to
 * CacheService.updateTicketEventList. updateAlarmIndicator derives alarmIconState from that ticket
 * and the stored alarms, and onPrepareOptionsMenu reads it after the options menu is invalidated.
 */
package com.ixvavan.fragment.betting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.CacheService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.constants.ViewConstants;
import com.ixvavan.list.RemovableSectionAdapter;
import com.ixvavan.list.RemovableSectionAdapterCallback;
import com.ixvavan.list.factory.wrap.BettingWrapperFactory;
import com.ixvavan.list.wrapper.TicketBetWrapper;
import com.ixvavan.model.Alarm;
import com.ixvavan.model.Bet;
import com.ixvavan.model.Event;
import com.ixvavan.model.Ticket;
import com.ixvavan.model.TicketBetError;
import com.ixvavan.rest.RestService;
import com.ixvavan.util.AlarmUtils;
import com.ixvavan.util.AnalyticsUtils;
import com.ixvavan.util.BetUtils;
import com.ixvavan.view.EmptyListView;
import com.ixvavan.view.InfoFooterView;
import com.ixvavan.view.SubmitView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.Collections;
import java.util.List;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class TicketBetListFragment extends RxFragment {

    /**
     * Read from the arguments in onCreate; it selects the menu, the data source, whether
     * swipe-to-remove is attached and what the footer holds.
     */
    private Enums.TicketListType ticketListType;
    /**
     * Null when the fragment comes from the no-argument instance().
     */
    private String ticketId;
    private ItemTouchHelper itemTouchHelper;
    private SwipeRefreshLayout refreshView;
    /**
     * Holds the SubmitView in BETSLIP_CREATION, or the one-time alarm hint added by
     * updateAlarmIndicator.
     */
    private FrameLayout footerView;
    /**
     * Created on the first onViewCreated and reused if the view is created again, so the bound
     * list survives view recreation.
     */
    private RemovableSectionAdapter<TicketBetWrapper> betListAdapter;
    /**
     * Null until the server responds or the betslip stream emits; the alarm, title, list-building
     * and edit code all do nothing while it is null.
     */
    private Ticket ticket;

    /**
     * Starts HIDDEN, so the quick-alarm item stays invisible until updateAlarmIndicator has a
     * ticket to inspect.
     */
    private Enums.AlarmIconState alarmIconState = Enums.AlarmIconState.HIDDEN;

    public static TicketBetListFragment instance(Enums.TicketListType type, String ticketId) {
        TicketBetListFragment fragment = new TicketBetListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FragmentConstants.ARG_TICKET_LIST_TYPE, type);
        args.putString(FragmentConstants.ARG_TICKET_ID, ticketId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the betslip being built: the type is BETSLIP_CREATION and there is no ticket id. The
     * date argument is stored as null, and onCreate reads only the type and the id.
     */
    public static TicketBetListFragment instance() {
        TicketBetListFragment fragment = new TicketBetListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FragmentConstants.ARG_TICKET_LIST_TYPE, Enums.TicketListType.BETSLIP_CREATION);
        args.putString(FragmentConstants.ARG_TICKET_ID, null);
        args.putSerializable(FragmentConstants.ARG_DATE, null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null, so the fragment has to be built through one of the
        // instance() factories.
        ticketListType = (Enums.TicketListType) getArguments().getSerializable(FragmentConstants.ARG_TICKET_LIST_TYPE);
        ticketId = getArguments().getString(FragmentConstants.ARG_TICKET_ID);

        // Without this call onCreateOptionsMenu and onPrepareOptionsMenu would never run for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Types that are not listed here, such as TICKET_ALARMS_SETUP, add no menu items.
        switch (ticketListType) {
            case BETSLIP_CREATION:
                inflater.inflate(R.menu.list_action_mode, menu);
                break;

            case ONLINE:
            case TICKET:
                inflater.inflate(R.menu.list_online_bets, menu);
                break;

            case BETSLIP:
                inflater.inflate(R.menu.edit_betslip, menu);
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The alarm item exists only in some of the inflated menus, so menus without it are left
        // untouched.
        if (menu.findItem(R.id.quickAlarmsAction) != null) {
            switch (alarmIconState) {
                case HIDDEN:
                    menu.findItem(R.id.quickAlarmsAction).setVisible(false);
                    break;

                case SET:
                    menu.findItem(R.id.quickAlarmsAction).setVisible(true)
                            .setIcon(R.drawable.ic_navbar_alarm_toggle_on);
                    break;

                case EMPTY:
                    menu.findItem(R.id.quickAlarmsAction).setVisible(true)
                            .setIcon(R.drawable.ic_navbar_alarm_toggle_off);
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.editBetslipAction:
                setTicketAsBetslipInCreation();
                return true;
            case R.id.quickAlarmsAction:
                // Opens alarm setup for this ticket's id, configured to go back when it is saved.
                FlowService.instance().showTicketAlarmsSetup(Enums.TicketListType.TICKET_ALARMS_SETUP, Enums.AlarmSetupSaveAction.BACK, ticketId, false, true);
                AnalyticsService.instance().event("Ticket - Navigation bar alarm button pressed");
                return true;
            case R.id.deleteAction:
                // Clears every cached bet and then reloads; for BETSLIP_CREATION, fetchTicketData
                // only turns the spinner on.
                CacheService.instance().removeAllBets();
                fetchTicketData();
                return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (betListAdapter == null) {
            betListAdapter = new RemovableSectionAdapter<>();
        }

        // The refresh view is set up first because the empty-list handler stops its spinner and
        // initFooterView passes it to SubmitView.
        initRefreshView(view);
        initListView(view);
        initEmptyView(view);
        initFooterView(view);
    }

    @Override
    public void onStart() {
        super.onStart();

        // For loaded tickets this shows the id only if the ticket is already known; otherwise the
        // event-list handler sets the title once the ticket arrives.
        setActionBarTitle();

        AppBus.instance().setToolbarElevation(ViewConstants.TOOLBAR_ELEVATION);

        // Clears bet errors left over from an earlier visit before the betslip stream starts
        // emitting.
        if (ticketListType == Enums.TicketListType.BETSLIP_CREATION)
            CacheService.instance().clearBetErrors();

        // Refresh the alarm state whenever the alarm list changes
        PrefService.instance().alarmPrefs()
                .alarmListObservable()
                .compose(RxLifecycleAndroid.<List<Alarm>>bindFragment(lifecycle()))
                .subscribe(alarmList -> {
                    // Alarm changes are ignored until a ticket is loaded; after that, the icon is
                    // recomputed and every row rebinds.
                    if (ticket != null) {
                        updateAlarmIndicator();
                        betListAdapter.notifyDataSetChanged();
                    }
                }, Debug::e);

        if (ticketListType == Enums.TicketListType.BETSLIP_CREATION) {
            //Subscribe to betslipInCreationObservable, set it to ticket and recalculate stake
            CacheService.instance().betslipInCreationObservable()
                    .compose(RxLifecycleAndroid.<Pair<Ticket, List<TicketBetError>>>bindFragment(lifecycle()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updateBetsBundle -> {
                        // The ticket is stored before the code check, so the alarm and edit logic
                        // see the latest betslip.
                        ticket = updateBetsBundle.first;
                        // A non-empty betslipCode means the server accepted the betslip, so this
                        // screen is replaced by the resulting ticket's bet list.
                        if (!TextUtils.isEmpty(updateBetsBundle.first.betslipCode)) {
                            // Betslip code generated - show the ticket
                            FlowService.instance().finishBetslipInCreationShowTicketBetList(updateBetsBundle.first.betslipCode);
                            AnalyticsService.instance().event("Betslip - Code generated", AnalyticsUtils.betslipCodeGenerated(updateBetsBundle.first));
                        } else {
                            updateAlarmIndicator();
                            // Looks for an error that applies to the whole betslip rather than to
                            // one bet.
                            TicketBetError globalError = BetUtils.findBetslipInCreationGlobalError(updateBetsBundle.second);
                            // If server returns a new stake - apply it
                            if (globalError != null && globalError.newStake != null) {
                                // When the server proposes a new stake, only the stake is changed;
                                // the list is not rebuilt on this emission.
                                CacheService.instance().changeStake(globalError.newStake);
                            } else {
                                BettingWrapperFactory.createTicketBetWrappers(getActivity(), ticketListType, updateBetsBundle.first, updateBetsBundle.second)
                                        .compose(RxLifecycleAndroid.<List<TicketBetWrapper>>bindFragment(lifecycle()))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(ticketBetWrappers -> {
                                            betListAdapter.updateList(ticketBetWrappers);
                                            updateAlarmIndicator();
                                        }, error -> {
                                            Debug.e(error);
                                            updateAlarmIndicator();
                                            // On failure the list is emptied, and the empty-list
                                            // handler then leaves the screen for BETSLIP_CREATION.
                                            betListAdapter.updateList(Collections.emptyList());
                                        });
                            }
                        }
                    }, error -> {
                        Debug.e(error);
                        updateAlarmIndicator();
                        betListAdapter.updateList(Collections.emptyList());
                    });
            // Triggered only after the subscription above is in place.
            CacheService.instance().updateBetslipInCreationEvents();
        } else {
            // Non-creation types rebuild the list whenever the cached event list emits, using the
            // ticket that fetchTicketData stored.
            CacheService.instance().eventListObservable()
                    .compose(RxLifecycleAndroid.<List<Event>>bindFragment(lifecycle()))
                    .map(events -> {
                        // Emissions that arrive before the ticket loads map to null, which the
                        // subscriber below skips.
                        if (ticket == null) {
                            return null;
                        }

                        AppBus.instance().setToolbarTitle(ticket.id);

                        // Each bet takes the first event whose eventId and providerId both match.
                        // For example, a bet with event X from provider A ignores event X from
                        // provider B. Bets with no match keep whatever event they had before.
                        for (Bet bet : ticket.betList) {
                            for (Event event : events) {
                                if (bet.eventId.equals(event.eventId) && bet.providerId.equals(event.providerId)) {
                                    bet.event = event;
                                    break;
                                }
                            }
                        }

                        return ticket;
                    })
                    .subscribe(ticket -> {
                        if (ticket != null) {
                            // The error list is null because per-bet errors exist only for the
                            // betslip in creation.
                            BettingWrapperFactory.createTicketBetWrappers(getActivity(), ticketListType, ticket, null)
                                    .compose(RxLifecycleAndroid.<List<TicketBetWrapper>>bindFragment(lifecycle()))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(ticketBetWrappers -> {
                                        betListAdapter.updateList(ticketBetWrappers);
                                        updateAlarmIndicator();
                                    }, error -> {
                                        Debug.e(error);
                                        updateAlarmIndicator();
                                        betListAdapter.updateList(Collections.emptyList());
                                    });
                        }
                    }, Debug::e);
        }

        // Runs after both subscriptions exist, so the cache updates caused by the response reach
        // them.
        fetchTicketData();

        AnalyticsService.instance().screen("Ticket Details");
    }

    /**
     * Only ONLINE, TICKET and BETSLIP load from the server, sending the ticket id and the stored
     * credentials. Other types only turn the spinner on. Failures are logged and stop the spinner.
     */
    private void fetchTicketData() {
        // refreshView is null until onViewCreated.
        if (refreshView != null)
            refreshView.setRefreshing(true);

        switch (ticketListType) {
            case ONLINE:
            case TICKET:
            case BETSLIP:
                // Sends the ticket id together with the stored user credentials.
                RestService.instance().ticket(ticketListType, ticketId, PrefService.instance().getUserCredentials())
                        .compose(RxLifecycleAndroid.<Ticket>bindFragment(lifecycle()))
                        .subscribe(ticket -> {
                            // Success does not stop the spinner here; it stops when the rebuilt
                            // list reaches the adapter and its empty-status stream emits.
                            this.ticket = ticket;

                            CacheService.instance().updateTicketEventList(ticket);
                        }, error -> {
                            Debug.e(error);
                            if (refreshView != null)
                                refreshView.post(() -> refreshView.setRefreshing(false));
                        });
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Mirrors onStart, so the betslip's errors do not outlive the visible screen.
        if (ticketListType == Enums.TicketListType.BETSLIP_CREATION) {
            CacheService.instance().clearBetErrors();
        }
        // Stopped on every stop, whatever the list type.
        CacheService.instance().stopEventIdsAutoUpdate();
    }

    /**
     * The state starts at EMPTY and becomes SET if any bet whose event can change alarms has a
     * stored alarm. It becomes HIDDEN when no bet's event can change alarms. For example, with two
     * bets where only the first event allows alarms and it has a saved alarm, the result is SET;
     * with no such event it is HIDDEN.
     */
    private void updateAlarmIndicator() {
        if (ticketListType != Enums.TicketListType.BETSLIP_CREATION && ticket != null) {
            alarmIconState = Enums.AlarmIconState.EMPTY;
            // Despite its name, this flag becomes true as soon as a single bet's event can change
            // alarms.
            boolean allEventsCanAlarm = false;
            List<Alarm> alarmList = PrefService.instance().alarmPrefs().alarmList();
            for (Bet bet : ticket.betList) {
                if (bet.event != null && AlarmUtils.canChangeEventAlarms(bet.event)) {
                    allEventsCanAlarm = true;
                    // Membership is decided by Alarm.equals against an Alarm built from the event.
                    if (alarmList.contains(new Alarm(bet.event))) {
                        alarmIconState = Enums.AlarmIconState.SET;
                    }
                }
            }
            if (!allEventsCanAlarm) {
                alarmIconState = Enums.AlarmIconState.HIDDEN;
            }

            // When detached, the state is still updated but neither the menu nor the footer is
            // touched.
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();

                if (PrefService.instance().canShowTicketAlarmInfo() && allEventsCanAlarm) {
                    // The empty-footer check adds the hint only once and never on top of another
                    // footer view.
                    if (footerView != null && footerView.getChildCount() == 0) {
                        InfoFooterView infoFooterView = new InfoFooterView(footerView.getContext());
                        footerView.addView(infoFooterView);
                        infoFooterView.bind(R.drawable.ic_alarm_toggle_off, R.string.label_hint_alarms,
                                () -> {
                                    // Dismissing the hint removes it and records that it should
                                    // not be shown again.
                                    footerView.removeAllViews();
                                    PrefService.instance().setShowTicketAlarmInfo(false);
                                });
                    }
                }
            }
        } else {
            // The betslip in creation and a ticket that has not loaded never show the alarm item;
            // this branch does not invalidate the menu.
            alarmIconState = Enums.AlarmIconState.HIDDEN;
        }
    }

    private void setActionBarTitle() {
        if (ticketListType == Enums.TicketListType.BETSLIP_CREATION) {
            AppBus.instance().setToolbarTitle(R.string.actionbar_title_edit_ticket);
        } else {
            if (ticket != null) {
                AppBus.instance().setToolbarTitle(ticket.id);
            }
        }
    }

    //
    // UI
    //

    private void initRefreshView(View view) {
        // Pulling to refresh refetches the ticket; for BETSLIP_CREATION it only shows the spinner.
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        refreshView.setOnRefreshListener(this::fetchTicketData);
    }

    private void initEmptyView(View view) {
        EmptyListView emptyView = new EmptyListView(view.findViewById(R.id.emptyListView));
        emptyView.bind(Enums.EmptyListType.TICKETS);

        betListAdapter
                .emptyListObservable()
                .compose(RxLifecycleAndroid.<Boolean>bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(empty -> {

                    // Any empty-status emission ends the refresh, which is how a successful load
                    // stops the spinner.
                    if (refreshView != null) {
                        refreshView.setRefreshing(false);
                    }

                    if (empty) {
                        emptyView.show();
                        // An emptied betslip in creation closes the screen, for example after the
                        // last bet is swiped away or all bets are deleted.
                        if (ticketListType == Enums.TicketListType.BETSLIP_CREATION) {
                            FlowService.instance().goBack();
                        }
                    } else {
                        emptyView.hide();
                    }
                });
    }

    private void initListView(View view) {
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setItemAnimator(null);
        listView.setAdapter(betListAdapter);

        // Swipe-to-remove works only on the betslip being built; attaching to null leaves the
        // helper detached from any list.
        itemTouchHelper = new ItemTouchHelper(new RemovableSectionAdapterCallback<>(betListAdapter));
        if (ticketListType == Enums.TicketListType.BETSLIP_CREATION) {
            itemTouchHelper.attachToRecyclerView(listView);
        } else {
            itemTouchHelper.attachToRecyclerView(null);
        }
    }

    private void initFooterView(View view) {
        footerView = (FrameLayout) view.findViewById(R.id.footerView);
        // Clears any footer content before adding the type-specific view.
        footerView.removeAllViews();

        switch (ticketListType) {
            case BETSLIP_CREATION:
                // SubmitView is given the refresh view, so submitting can drive the same spinner.
                SubmitView submitView = new SubmitView(getActivity(), SubmitView.Type.SUBMIT_BETSLIP_IN_CREATION, refreshView);
                footerView.addView(submitView);
                break;
        }
    }

    private void setTicketAsBetslipInCreation() {
        // Editing needs a loaded ticket to copy into the betslip.
        if (ticket == null) {
            return;
        }

        // If the betslip in creation already has bets, overwriting would replace them, so the user
        // must confirm first.
        if (CacheService.instance().hasBets()) {
            new AlertDialog
                    .Builder(getActivity(), R.style.AlertDialogStyle)
                    .setTitle(R.string.dialog_title_warning)
                    .setMessage(R.string.dialog_edit_betslip_message)
                    .setNegativeButton(R.string.dialog_button_cancel,
                            (dialogInterface, i) -> dialogInterface.dismiss())
                    .setPositiveButton(R.string.dialog_button_accept,
                            (dialogInterface, i) -> {
                                CacheService.instance().overwriteBetslipInCreation(ticket);
                                FlowService.instance().finishTicketBetListShowBetslipInCreation();
                                dialogInterface.dismiss();
                                AnalyticsService.instance().event("Betslip - Edit");
                            })
                    .create()
                    .show();
        } else {
            CacheService.instance().overwriteBetslipInCreation(ticket);
            FlowService.instance().finishTicketBetListShowBetslipInCreation();
        }
    }
}
