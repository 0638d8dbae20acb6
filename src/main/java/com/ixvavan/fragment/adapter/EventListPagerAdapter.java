/*
 * Builds one event-list tab per time span for a single sport, creating all fragments up front
 * according to the configured tab type. PERIODS entries are converted to intervals, and
 * DATE_PERIODS entries are already day intervals. Titles and getInterval query the configuration
 * again on each call instead of using the stored fragments, so they only line up with the pages
 * while the configuration returns the same lists as at construction.
 */
package com.ixvavan.fragment.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.fragment.EventListFragment;
import com.ixvavan.util.EnumUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

public class EventListPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private Enums.SportType sportType;

    /**
     * The fragments are created once and returned by getItem, so every request for a position
     * yields the same instance.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    public EventListPagerAdapter(Context context, FragmentManager fm, Enums.SportType sportType) {
        super(fm);
        this.context = context;
        this.sportType = sportType;
        initFragmentList(sportType);
    }

    private void initFragmentList(Enums.SportType sportType){
        // Clearing keeps a repeated call from appending a second set of tabs.
        fragmentList.clear();

        switch (FlavorConfig.instance().eventTabsType()){
            case PERIODS:
                List<Enums.EventPeriod> periodList = FlavorConfig.instance().eventPeriodList(sportType);
                for(Enums.EventPeriod eventPeriod : periodList){
                    fragmentList.add(EventListFragment.instance(EnumUtils.convertPeriod(eventPeriod), false));
                }
                break;
            case DATE_PERIODS:
                List<Interval> intervalList = FlavorConfig.instance().eventDaysList(sportType);
                for(Interval interval : intervalList){
                    fragmentList.add(EventListFragment.instance(interval,false));
                }
                break;
            // Any other tab type leaves the list empty, so getCount is 0.
            default:
                break;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged, so it
        // destroys and requests them again.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (FlavorConfig.instance().eventTabsType()){
            case PERIODS:
                int stringRes = FlavorConfig.instance().eventPeriodList(sportType).get(position).nameRes();
                // A resource id of 0 means no title, and the method then falls through to return
                // null.
                if(stringRes != 0){
                    return context.getString(stringRes);
                }
                break;
            case DATE_PERIODS:
                Interval interval = FlavorConfig.instance().eventDaysList(sportType).get(position);
                Enums.DateFormat dateFormat = Enums.DateFormat.WEEK_DAY_MONTH_DAY;
                // The tab label is the interval's start instant formatted with the week-day and
                // month-day pattern.
                return interval.getStart().toString(dateFormat.formatter());
            default:
                break;
        }
        return null;
    }

    public Interval getInterval(int pos){
        switch (FlavorConfig.instance().eventTabsType()) {
            case PERIODS:
                return EnumUtils.convertPeriod(FlavorConfig.instance().eventPeriodList(sportType).get(pos));
            case DATE_PERIODS:
                return FlavorConfig.instance().eventDaysList(sportType).get(pos);
            default:
                break;
        }
        // Other tab types have no interval.
        return null;
    }
}
