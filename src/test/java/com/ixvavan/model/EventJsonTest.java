/*
 * Parses a live-score event JSON with LoganSquare, relying on the type converters the App
 * registers at start, and checks that ids, enums, time, feature list and nested score come back as
 * typed fields.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.LoganSquare;
import com.ixvavan.Enums;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The App registers the type converters at start; an event from the live-score server reads back. */
@RunWith(RobolectricTestRunner.class)
public class EventJsonTest {

    @Test
    public void eventParsesWithTheAppsConverters() throws Exception {
        // The time carries a +0000 offset, so it must equal the same instant written with Z.
        Event event = LoganSquare.parse("{\"EventId\":7,\"ProviderId\":1,\"SportId\":5,\"State\":1,"
                + "\"RowOne\":\"Home\",\"RowTwo\":\"Away\",\"EventTime\":\"2026-12-17T18:30:00+0000\","
                + "\"Features\":[0,4,9],\"Score\":[[1,0]]}", Event.class);

        assertEquals(Long.valueOf(7), event.eventId);
        assertEquals(Enums.SportType.TENNIS, event.sportType);
        assertEquals(Enums.MatchState.LIVE, event.matchState);
        assertEquals(new DateTime("2026-12-17T18:30:00Z").getMillis(), event.dateTime.getMillis());
        // The feature ids in the JSON become enum values, kept in their order.
        assertEquals(Arrays.asList(Enums.EventFeature.DETAILS, Enums.EventFeature.H2H, Enums.EventFeature.STATISTICS), event.featureList);
        // The nested Score array becomes a list of integer lists.
        assertEquals(Arrays.asList(1, 0), event.scoreList.get(0));
    }
}
