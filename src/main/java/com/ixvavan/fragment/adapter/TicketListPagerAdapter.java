/*
 * Provides the betting ticket-list tabs in the order the flavor configuration returns them. The
 * ONLINE tab shows the ticket list only for a logged-in user and a login page otherwise, and that
 * check runs each time getItem builds the page. Because getItemPosition returns POSITION_NONE,
 * calling updateAdapter makes the pager rebuild every page, which re-runs the login check.
 */
package com.ixvavan.fragment.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.cache.PrefService;
import com.ixvavan.fragment.betting.LoginFragment;
import com.ixvavan.fragment.betting.TicketListFragment;

import java.util.List;

public class TicketListPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    private List<Enums.TicketListType> ticketTypes;

    public TicketListPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        initFragmentList();
    }

    private void initFragmentList(){
        // Keeps the configuration's list object itself rather than a copy.
        ticketTypes = FlavorConfig.instance().ticketListTypeList();
    }

    @Override
    public Fragment getItem(int position) {
        final Enums.TicketListType type = ticketTypes.get(position);
        switch (type) {
            case BETSLIP:
            case TICKET:
                return TicketListFragment.instance(type);
            case ONLINE:
                // The login state is read when the page is created, so a later change needs
                // updateAdapter to take effect.
                if (PrefService.instance().isUserLoggedIn()) {
                    return TicketListFragment.instance(type);
                }
                else {
                    return LoginFragment.instance();
                }
            default:
                break;
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return ticketTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the configured list again instead of ticketTypes, so titles match the tabs only
        // while the configuration returns the same list.
        final int titleId = FlavorConfig.instance().ticketListTypeList().get(position).nameRes();
        return context.getString(titleId);
    }

    public void updateAdapter(){
        notifyDataSetChanged();
    }

    public Enums.TicketListType getTicketListType(int position){
        return ticketTypes.get(position);
    }

    public int getPosition(Enums.TicketListType type){
        // Returns -1 when the type is not among the tabs, following List.indexOf.
        return ticketTypes.indexOf(type);
    }
}
