/*
 * Shows the tickets of one TicketListType in a pull-to-refresh list. onViewCreated fills the
 * adapter from CacheService.loadTicketList, using wrappers built by BettingWrapperFactory.
 * updateTicketList fetches fresh tickets through CacheService.updateTicketList; it runs on
 * pull-to-refresh or when EventBus emits this fragment's type. The adapter's empty-status stream
 * toggles the empty view and stops the spinner, and both the success and failure paths of
 * updateTicketList feed the adapter. For ONLINE, failures also go to handleTicketError, which logs
 * out on HTTP 401 and otherwise shows the error in a dialog.
 */
package com.ixvavan.fragment.betting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.EventBus;
import com.ixvavan.FlavorConfig;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.CacheService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.list.RemovableSectionAdapter;
import com.ixvavan.list.RemovableSectionAdapterCallback;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.BettingWrapperFactory;
import com.ixvavan.list.wrapper.TicketWrapper;
import com.ixvavan.model.ErrorMessage;
import com.ixvavan.model.Ticket;
import com.ixvavan.util.RestErrorUtil;
import com.ixvavan.view.EmptyListView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class TicketListFragment extends RxFragment {

    private Enums.TicketListType ticketListType;
    /**
     * Created on the first onViewCreated and reused if the view is recreated.
     */
    private RemovableSectionAdapter<TicketWrapper> ticketListAdapter;
    private SwipeRefreshLayout refreshView;

    public static TicketListFragment instance(Enums.TicketListType type) {
        TicketListFragment fragment = new TicketListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FragmentConstants.ARG_TICKET_LIST_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments, so the fragment must be created through instance().
        ticketListType = (Enums.TicketListType) getArguments().getSerializable(FragmentConstants.ARG_TICKET_LIST_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The listed types first clear items added by others; other types leave the existing menu
        // as it is.
        switch (ticketListType) {
            case ONLINE:
                menu.clear();
                inflater.inflate(R.menu.account_logout, menu);
                break;

            case TICKET:
                menu.clear();
                // The add-ticket item appears only when the build flavor enables that UI feature.
                if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.EVENT_LIST_ADD_TICKET)) {
                    inflater.inflate(R.menu.list_tickets, menu);
                }
                break;

            case BETSLIP:
                menu.clear();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.addTicketAction:
                FlowService.instance().showAddTicket(true);
                AnalyticsService.instance().event("Tickets - Scan from heade pressedr");
                return true;

            case R.id.deleteAction:
                // Removes the cached tickets of this type and asks the adapter to redraw its rows.
                CacheService.instance().removeAllTickets(ticketListType);
                ticketListAdapter.notifyDataSetChanged();
                return true;

            case R.id.action_logout:
                // Logging out also posts a login event with true.
                PrefService.instance().logoutUser();
                AppBus.instance().postLoginEvent(true);
                return true;
        }

        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Called here rather than in onCreate, so the menu callbacks start once the view exists.
        setHasOptionsMenu(true);

        if (ticketListAdapter == null) {
            ticketListAdapter = new RemovableSectionAdapter<>();
        }

        initRefreshView(view);
        initListView(view);
        initEmptyView(view);

        // The cached load uses WITHOUT_EMPTY_STATUS, unlike updateTicketList, which uses the
        // default update.
        CacheService.instance().loadTicketList(ticketListType)
                .compose(RxLifecycleAndroid.<List<Ticket>>bindFragment(lifecycle()))
                .flatMap(tickets -> BettingWrapperFactory.createTicketWrappers(getActivity(), ticketListType, tickets))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ticketWrappers ->
                        ticketListAdapter.updateList(ticketWrappers, SectionAdapter.UpdateType.WITHOUT_EMPTY_STATUS),
                        Debug::e);

        // The bus is shared by several pages; the filter keeps only emissions equal to this
        // fragment's type, so only the matching page refreshes.
        EventBus.instance().ticketListPageObservable()
                .compose(RxLifecycleAndroid.<Enums.TicketListType>bindFragment(lifecycle()))
                .filter(ticketListType::equals)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ticketListType -> updateTicketList(), Debug::e);
    }

    //
    // UI
    //

    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // Pull-to-refresh runs the full server update.
        refreshView.setOnRefreshListener(this::updateTicketList);
    }

    private void initEmptyView(View view) {
        EmptyListView emptyView = new EmptyListView(view.findViewById(R.id.emptyListView));
        emptyView.bind(Enums.EmptyListType.TICKETS);

        ticketListAdapter
                .emptyListObservable()
                .compose(RxLifecycleAndroid.<Boolean>bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(empty -> {
                    if (empty) {
                        emptyView.show();
                    } else {
                        emptyView.hide();
                    }

                    // Stops the spinner started by updateTicketList once the adapter reports its
                    // new state.
                    if (refreshView != null) {
                        refreshView.setRefreshing(false);
                    }
                });
    }

    private void initListView(View view) {
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setItemAnimator(null);
        listView.setAdapter(ticketListAdapter);

        // Swipe-to-remove only for the first three list types
        switch (ticketListType.ordinal()) {
            case 0:
            case 1:
            case 2:
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new RemovableSectionAdapterCallback<>(ticketListAdapter));
                itemTouchHelper.attachToRecyclerView(listView);
                break;
        }
    }

    //
    // Logic
    //

    public void updateTicketList() {
        // Turns the spinner on; it is turned off by the empty-status handler in initEmptyView.
        if (refreshView != null)
            refreshView.setRefreshing(true);

        CacheService.instance().updateTicketList(ticketListType)
                .compose(RxLifecycleAndroid.<List<Ticket>>bindFragment(lifecycle()))
                .flatMap(tickets -> BettingWrapperFactory.createTicketWrappers(getActivity(), ticketListType, tickets))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ticketWrappers -> ticketListAdapter.updateList(ticketWrappers),
                        throwable -> {
                            Debug.e(throwable);

                            // Only ONLINE failures get a logout or a dialog; other types just end
                            // with an empty list.
                            if (ticketListType == Enums.TicketListType.ONLINE)
                                handleTicketError(throwable);

                            // The empty list makes the adapter report empty, which shows the empty
                            // view and stops the spinner.
                            ticketListAdapter.updateList(Collections.emptyList());
                        });
    }

    private void handleTicketError(Throwable throwable) {
        // Skipped when the fragment is detached, because both the message text and the dialog need
        // an Activity.
        if (getActivity() != null) {
            // The network-error string is the fallback message when the throwable carries no
            // parsed message.
            ErrorMessage errorMessage = RestErrorUtil.parseError(getActivity(), throwable, getActivity().getString(R.string.dialog_network_error));

            // An HTTP 401 means the stored session was refused: the user is logged out, a login
            // event is posted and the cached online tickets are dropped.
            if (errorMessage.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                PrefService.instance().logoutUser();
                AppBus.instance().postLoginEvent(true);
                CacheService.instance().removeAllTickets(Enums.TicketListType.ONLINE);
            } else {
                // Any other error code is shown to the user with the parsed message and a close
                // button.
                new AlertDialog
                        .Builder(getActivity(), R.style.AlertDialogStyle)
                        .setTitle(R.string.dialog_title_error)
                        .setMessage(errorMessage.message)
                        .setPositiveButton(R.string.dialog_button_close,
                                (dialogInterface, i) -> dialogInterface.dismiss()
                        ).create().show();
            }
        }
    }

}
