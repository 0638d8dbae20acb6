/*
 * Checks two rules of the event details screen without driving its UI. The first rule is which
 * feature tabs the pager adapter builds for a sport and a feature list. The second is which rows
 * the details wrapper factory makes from parsed details in each match state. The tab helper builds
 * a real adapter inside a Robolectric activity and reads back every position. The row helper
 * parses JSON with LoganSquare, blocks on the factory's observable and drops divider rows, so only
 * headers and items are compared.
 */
package com.ixvavan.fragment.adapter;

import android.app.Activity;

import com.bluelinelabs.logansquare.LoganSquare;
import com.ixvavan.Enums;
import com.ixvavan.list.factory.wrap.EventDetailsWrappersFactory;
import com.ixvavan.list.wrapper.EventDetailsWrapper;
import com.ixvavan.model.Event;
import com.ixvavan.model.EventDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Which tabs an event gets, and what its details list holds in each state. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsRulesTest {

    /**
     * Returns the features in the adapter's tab order by reading eventFeature for each index from
     * 0 up to getCount, so any feature the adapter drops or reorders shows in the returned list.
     */
    private static List<Enums.EventFeature> tabs(Enums.SportType sport, Enums.EventFeature... features) {
        // The adapter needs a created activity for its context and fragment manager, and
        // Robolectric supplies one without a device.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Event event = new Event();
        event.sportType = sport;
        event.featureList = Arrays.asList(features);
        EventDetailsPagerAdapter adapter = new EventDetailsPagerAdapter(activity, event, activity.getFragmentManager());
        List<Enums.EventFeature> tabs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            tabs.add(adapter.eventFeature(i));
        }
        return tabs;
    }

    @Test
    public void anEventGetsTheBuildsFeaturesItListsInTheBuildsOrder() {
        // The expected lists show that the input order is ignored and that some features are left
        // out. For example, soccer with TABLE, H2H, NEWS, BET_OFFER, STATISTICS, DETAILS yields
        // DETAILS, STATISTICS, H2H, TABLE, with no NEWS or BET_OFFER.
        assertEquals(Arrays.asList(Enums.EventFeature.DETAILS, Enums.EventFeature.STATISTICS, Enums.EventFeature.H2H, Enums.EventFeature.TABLE),
                tabs(Enums.SportType.SOCCER, Enums.EventFeature.TABLE, Enums.EventFeature.H2H, Enums.EventFeature.NEWS,
                        Enums.EventFeature.BET_OFFER, Enums.EventFeature.STATISTICS, Enums.EventFeature.DETAILS));
        // Tennis keeps TABLE_ATP but not the plain TABLE, and the last tennis case does the same
        // with TABLE_WTA.
        assertEquals(Arrays.asList(Enums.EventFeature.DETAILS, Enums.EventFeature.STATISTICS, Enums.EventFeature.TABLE_ATP),
                tabs(Enums.SportType.TENNIS, Enums.EventFeature.DETAILS, Enums.EventFeature.STATISTICS, Enums.EventFeature.TABLE,
                        Enums.EventFeature.TABLE_ATP));
        assertEquals(Arrays.asList(Enums.EventFeature.LINEUP, Enums.EventFeature.TABLE_COMPETITION),
                tabs(Enums.SportType.BASKETBALL, Enums.EventFeature.TABLE_COMPETITION, Enums.EventFeature.TABLE, Enums.EventFeature.LINEUP));
        assertEquals(Arrays.asList(Enums.EventFeature.DETAILS, Enums.EventFeature.TABLE_WTA),
                tabs(Enums.SportType.TENNIS, Enums.EventFeature.TABLE_WTA, Enums.EventFeature.DETAILS, Enums.EventFeature.TABLE));
    }

    private static List<String> rows(String json) throws Exception {
        EventDetails details = LoganSquare.parse(json, EventDetails.class);
        List<String> rows = new ArrayList<>();
        // The second factory argument is null, and toBlocking().first() waits for the first list
        // the observable emits.
        for (EventDetailsWrapper wrapper : EventDetailsWrappersFactory.createEventDetailsWrappers(details, null).toBlocking().first()) {
            // Dividers are skipped, so each expected entry is a header or item row written as view
            // type, then implementation type.
            if (wrapper.viewType != EventDetailsWrapper.ViewType.DIVIDER) {
                rows.add(wrapper.viewType + " " + wrapper.implType);
            }
        }
        return rows;
    }

    @Test
    public void theDetailsListFollowsTheEventsState() throws Exception {
        // Template for the event object whose State is filled in by String.format, so the three
        // cases differ in that number and in the other arrays.
        String event = "\"Event\": {\"EventId\": 1, \"ProviderId\": 1, \"SportId\": 1, \"State\": %d}";
        String info = "\"Info\": {\"Stadium\": \"Arena\", \"Coaches\": []}";
        // State 1 with one period result and three stream entries is expected to give six rows.
        List<String> live = rows("{" + String.format(event, 1) + ", " + info + ", \"PeriodResults\": [{\"Header\": \"1st\", \"Score\": [\"1\", \"0\"]}],"
                + " \"StreamResults\": [{\"Type\": 1, \"Position\": 1}, {\"Type\": 3, \"Position\": 2}, {\"Type\": 5, \"Position\": 0}]}");
        assertEquals(Arrays.asList("SECTION_HEADER CUSTOM_1", "ITEM CUSTOM_1", "ITEM CUSTOM_2", "ITEM DEFAULT",
                "SECTION_HEADER DEFAULT", "SECTION_HEADER CUSTOM_3"), live);

        // State 0 with empty results and streams keeps only the two section headers that also end
        // the live list.
        List<String> notStarted = rows("{" + String.format(event, 0) + ", " + info + ", \"PeriodResults\": [], \"StreamResults\": []}");
        assertEquals(Arrays.asList("SECTION_HEADER DEFAULT", "SECTION_HEADER CUSTOM_3"), notStarted);

        // State 2 without a StreamResults key gives no rows at all, not even the info headers.
        List<String> finishedWithoutStream = rows("{" + String.format(event, 2) + ", " + info + ", \"PeriodResults\": []}");
        assertTrue(finishedWithoutStream.isEmpty());
    }
}
