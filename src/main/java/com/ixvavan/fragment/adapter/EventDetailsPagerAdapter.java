/*
 * Builds the tabs of one event's detail screen from a feature list that is computed once in the
 * constructor and then drives every other method by position. The list keeps the flavor
 * configuration's supported features in the configuration's order, narrowed to those the event
 * carries. Statistics are removed for tennis or soccer when the matching UI feature is off, and a
 * generic table is dropped when a specific table kind is present. getItem turns each feature into
 * a new fragment, while the icon, title, feature and position lookups read the same list, so they
 * stay aligned with getCount.
 */
package com.ixvavan.fragment.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.fragment.eventdetails.ArticleFragment;
import com.ixvavan.fragment.eventdetails.BetOfferFragment;
import com.ixvavan.fragment.eventdetails.CupRosterFragment;
import com.ixvavan.fragment.eventdetails.EventDetailsFragment;
import com.ixvavan.fragment.eventdetails.H2HFragment;
import com.ixvavan.fragment.eventdetails.LineupFragment;
import com.ixvavan.fragment.eventdetails.StatisticsFragment;
import com.ixvavan.fragment.eventdetails.TableFragment;
import com.ixvavan.model.Event;
import com.ixvavan.model.EventDetails;

import java.util.ArrayList;
import java.util.List;

public class EventDetailsPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private final Event event;
    private EventDetails eventDetails;
    /**
     * The initial empty list is always replaced by the constructors.
     */
    private List<Enums.EventFeature> eventFeatureList = new ArrayList<Enums.EventFeature>();

    /**
     * Leaves eventDetails null, so the DETAILS page is built from the bare event.
     */
    public EventDetailsPagerAdapter(Context context, Event event,FragmentManager fm) {
        super(fm);
        this.context = context;
        this.event = event;
        eventFeatureList = extractSupportedEventFeatures(event);
    }

    /**
     * eventDetails must be non-null because its event field is read here; the event shown is taken
     * from it.
     */
    public EventDetailsPagerAdapter(Context context,EventDetails eventDetails, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.eventDetails = eventDetails;
        this.event = eventDetails.event;
        eventFeatureList = extractSupportedEventFeatures(event);
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie in 0..getCount()-1, otherwise the list throws
        // IndexOutOfBoundsException.
        Enums.EventFeature eventFeature = eventFeatureList.get(position);
        switch (eventFeature){
            case DETAILS:
                // Full details, when supplied through the second constructor, take precedence over
                // the bare event.
                if(eventDetails != null){
                    return EventDetailsFragment.instance(eventDetails);
                }else{
                    return EventDetailsFragment.instance(event);
                }
            case NEWS:
                return ArticleFragment.instance(event);
            case H2H:
                return H2HFragment.instance(event);
            // The four table kinds share one fragment class, and the feature is passed along so
            // the fragment can tell which table it shows.
            case TABLE:
            case TABLE_COMPETITION:
            case TABLE_ATP:
            case TABLE_WTA:
                return TableFragment.instance(event, eventFeature);
            case LINEUP:
                return LineupFragment.instance(event);
            case STATISTICS:
                return StatisticsFragment.instance(event);
            case CUP_ROOSTER:
                return CupRosterFragment.instance(event);
            case BET_OFFER:
            case BET_OFFER_READ_ONLY:
                return BetOfferFragment.instance(event);
            // The list builder only admits the features named above, so this branch matters only
            // if the two switches fall out of step.
            default:
                break;
        }
        return null;
    }

    @Override
    public int getCount() {
        return eventFeatureList.size();
    }

    public int getPageIconRes(int position){
        return eventFeatureList.get(position).iconRes();
    }

    public int getPageTitleRes(int position){
        return eventFeatureList.get(position).nameRes();
    }

    public Enums.EventFeature eventFeature(int position){
        return eventFeatureList.get(position);
    }

    /**
     * Returns -1 when the feature is not among the shown tabs, following List.indexOf.
     */
    public int getItemPosition(Enums.EventFeature feature){
        return eventFeatureList.indexOf(feature);
    }

    private List<Enums.EventFeature> extractSupportedEventFeatures(Event event){
        // Copies the configured list so retainAll and remove work on a private list, and the tab
        // order follows the configuration. For example, config [DETAILS, TABLE, TABLE_COMPETITION,
        // STATISTICS] with a soccer event carrying all four and SOCCER_LCS off gives [DETAILS,
        // TABLE, TABLE_COMPETITION, STATISTICS] after retainAll, then [DETAILS, TABLE,
        // TABLE_COMPETITION] after the removal, and finally [DETAILS, TABLE_COMPETITION].
        List<Enums.EventFeature> supportedFeatures = new ArrayList<Enums.EventFeature>(FlavorConfig.instance().eventDetailsSupportedFeatures());
        // The event's featureList must be non-null, because ArrayList.retainAll throws on a null
        // collection.
        supportedFeatures.retainAll(event.featureList);

        if((event.sportType == Enums.SportType.TENNIS && !FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.TENNIS_LCT)) ||
            (event.sportType == Enums.SportType.SOCCER && !FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.SOCCER_LCS))){
            supportedFeatures.remove(Enums.EventFeature.STATISTICS);
        }

        List<Enums.EventFeature> eventFeatureList = new ArrayList<Enums.EventFeature>();
        // The TABLE check looks at supportedFeatures rather than the output, so it works whether
        // the specific tables come before or after TABLE.
        for(Enums.EventFeature eventFeature : supportedFeatures){
            switch (eventFeature){
                case DETAILS:
                    eventFeatureList.add(eventFeature);
                    break;
                case NEWS:
                    eventFeatureList.add(eventFeature);
                    break;
                case H2H:
                    eventFeatureList.add(eventFeature);
                    break;
                case TABLE:
                    // a generic table is only shown when no specific table type is available
                    if(!supportedFeatures.contains(Enums.EventFeature.TABLE_COMPETITION) &&
                            !supportedFeatures.contains(Enums.EventFeature.TABLE_ATP) &&
                            !supportedFeatures.contains(Enums.EventFeature.TABLE_WTA)){
                        eventFeatureList.add(eventFeature);
                    }
                    break;
                case TABLE_COMPETITION:
                    eventFeatureList.add(eventFeature);
                    break;
                case TABLE_ATP:
                    eventFeatureList.add(eventFeature);
                    break;
                case TABLE_WTA:
                    eventFeatureList.add(eventFeature);
                    break;
                case LINEUP:
                    eventFeatureList.add(eventFeature);
                    break;
                case STATISTICS:
                    eventFeatureList.add(eventFeature);
                    break;
                case CUP_ROOSTER:
                    eventFeatureList.add(eventFeature);
                    break;
                case BET_OFFER:
                    eventFeatureList.add(eventFeature);
                    break;
                case BET_OFFER_READ_ONLY:
                    eventFeatureList.add(eventFeature);
                    break;
                // Any feature not named above is dropped and never becomes a tab.
                default:
                    break;
            }
        }
        return eventFeatureList;
    }
}
