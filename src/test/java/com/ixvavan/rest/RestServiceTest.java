/*
 * Calls RestService, set up as the App does, against an in-process HTTP server that Backend starts
 * on the sample data before each test and stops after it. The Rx results are read with toBlocking,
 * so a server error reaches the test as a RuntimeException, which RestErrorUtil turns into an
 * ErrorMessage.
 */
package com.ixvavan.rest;

import com.ixvavan.Enums;
import com.ixvavan.Start;
import com.ixvavan.model.ErrorMessage;
import com.ixvavan.model.Event;
import com.ixvavan.util.RestErrorUtil;
import com.sun.net.httpserver.HttpServer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** RestService as the App sets it up, against the backend stand-in on the sample data. */
@RunWith(RobolectricTestRunner.class)
public class RestServiceTest {

    private HttpServer backend;

    @Before
    public void startBackend() throws Exception {
        // The port is fixed, so each server must be stopped before the next test starts one on the
        // same port.
        backend = Backend.start(18080, Start.SAMPLE);
    }

    @After
    public void stopBackend() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        backend.stop(0);
    }

    @Test
    public void aSportsEventsOfADayComeBackParsed() {
        // The day starts at midnight UTC, and every returned event must fall within [today,
        // tomorrow).
        DateTime today = DateTime.now(DateTimeZone.UTC).withTimeAtStartOfDay();
        List<Event> events = RestService.instance().eventList(Enums.SportType.SOCCER, today).toBlocking().first();

        // The sample data holds three soccer events on the current day.
        assertEquals(3, events.size());
        for (Event event : events) {
            assertEquals(Enums.SportType.SOCCER, event.sportType);
            assertTrue(!event.dateTime.isBefore(today) && event.dateTime.isBefore(today.plusDays(1)));
        }
    }

    @Test
    public void anUnknownTicketIsTheServersErrorMessage() {
        try {
            RestService.instance().ticket(Enums.TicketListType.TICKET, "42", null).toBlocking().first();
            // Reached only if the call returns instead of failing, which makes the test fail.
            fail();
        } catch (RuntimeException e) {
            // The HTTP failure is parsed into the server's status code and message; "default" is
            // the fallback text.
            ErrorMessage error = RestErrorUtil.parseError(RuntimeEnvironment.getApplication(), e, "default");
            assertEquals(404, error.code);
            assertEquals("Not found: /betting/ticket", error.message);
        }
    }
}
