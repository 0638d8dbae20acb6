/*
 * Checks three ticket rules: which scanned texts the scanner fragment accepts, how the betting
 * wrapper factory groups and the sort factory orders tickets, and how AlarmPrefs applies an alarm
 * setup choice on save. The scanner test drives the app through the Start harness and feeds
 * results straight into the fragment's handleResult. The other two tests build tickets and events
 * in memory and call the factories and the preference store directly. The alarm test relies on the
 * PrefService instance keeping its alarm list across its three saves.
 */
package com.ixvavan.fragment.betting;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.Start;
import com.ixvavan.cache.AlarmPrefs;
import com.ixvavan.cache.PrefService;
import com.ixvavan.list.factory.wrap.BettingWrapperFactory;
import com.ixvavan.list.wrapper.TicketWrapper;
import com.ixvavan.model.Event;
import com.ixvavan.model.Ticket;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The scanner's code rules, the ticket list's groups and order, and the alarm choice on save. */
@RunWith(RobolectricTestRunner.class)
public class TicketRulesTest {

    /**
     * Looks up the fragment in contentView, so it works only while the scanner is the current
     * screen, because the cast throws ClassCastException for any other fragment. idle lets the
     * resulting work run before the screen is read.
     */
    private static void scanned(Start start, String text) {
        ScannerFragment scanner = (ScannerFragment) start.activity.getFragmentManager().findFragmentById(R.id.contentView);
        // Only the text and the barcode format matter here, so the raw bytes and result points are
        // null.
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.CODE_128));
        start.idle();
    }

    @Test
    public void theScannerTakesDigitsAndTicketLinksOnly() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            start.step("drawer");
            start.step("tap Add ticket");
            // Sixteen digits with leading zeros are accepted without any message: the screen stays
            // on Add ticket and no dialog opens.
            scanned(start, "0012345678901234");
            assertTrue(start.screen(), start.screen().startsWith("[title] Add ticket") && !start.screen().contains("[dialog]"));
            // A trailing letter makes the code invalid and opens the error dialog, which must be
            // closed before the next scan.
            scanned(start, "12345678901234x");
            assertTrue(start.screen(), start.screen().contains("[dialog]\nError\nInvalid barcode"));
            start.step("tap Close");
            // A link with no digits after the last slash is rejected in the same way.
            scanned(start, "http://tickets.example/");
            assertTrue(start.screen(), start.screen().contains("Invalid barcode"));
            start.step("tap Close");
            // A link ending in sixteen digits is taken as a ticket, and after the wait the alarm
            // setup screen shows that ticket's match.
            scanned(start, "http://tickets.example/2345678901234567");
            String screen = start.step("wait 1500");
            assertTrue(screen, screen.startsWith("[title] Ticket alarms") && screen.contains("Ujpest - Debrecen"));
        }
    }

    private static Ticket ticket(Enums.TicketStatusType status, DateTime date) {
        Ticket ticket = new Ticket();
        ticket.status = status;
        ticket.date = date;
        // The id joins status and date, so each ticket differs from the others when the sorted
        // list is compared.
        ticket.id = status + " " + date;
        return ticket;
    }

    @Test
    public void activeTicketsComeFirstThenEachDayNewestFirst() {
        DateTime day = new DateTime(2026, 12, 17, 0, 0);
        // Two tickets are pending and three are settled, dated on the reference day and on earlier
        // days.
        List<Ticket> tickets = Arrays.asList(ticket(Enums.TicketStatusType.LOST, day.plusHours(9)), ticket(Enums.TicketStatusType.VOID, day.minusHours(5)),
                ticket(Enums.TicketStatusType.PENDING, day.plusHours(10)), ticket(Enums.TicketStatusType.WON, day.plusHours(12)),
                ticket(Enums.TicketStatusType.PENDING, day.minusDays(3)));
        List<String> rows = new ArrayList<>();
        for (TicketWrapper wrapper : BettingWrapperFactory.createTicketWrappers(RuntimeEnvironment.getApplication(),
                Enums.TicketListType.TICKET, tickets).toBlocking().first()) {
            if (wrapper.viewType != TicketWrapper.ViewType.DIVIDER) {
                rows.add(wrapper.viewType.name());
            }
        }
        // Three groups, each a header, its items and a footer, holding two, two and one tickets.
        assertEquals(Arrays.asList("SECTION_HEADER", "ITEM", "ITEM", "SECTION_FOOTER", "SECTION_HEADER", "ITEM", "ITEM",
                "SECTION_FOOTER", "SECTION_HEADER", "ITEM", "SECTION_FOOTER"), rows);

        List<Ticket> sorted = new ArrayList<>(tickets);
        // Wraps the sort factory's comparator function as a Java Comparator.
        sorted.sort((a, b) -> com.ixvavan.list.factory.sort.SortFactory.ticketsByStatus().call(a, b));
        // Expected order puts both pending tickets first, the newer one leading, and then the
        // settled ones newest first: won at noon, lost at nine, then void at the previous evening.
        assertEquals(Arrays.asList(tickets.get(2), tickets.get(4), tickets.get(3), tickets.get(0), tickets.get(1)), sorted);
    }

    private static Event event(long id, Enums.MatchState state) {
        Event event = new Event();
        event.eventId = id;
        event.providerId = 1L;
        event.sportType = Enums.SportType.SOCCER;
        event.matchState = state;
        event.dateTime = DateTime.now();
        return event;
    }

    /**
     * The three calls must run in this order: set the temporary events, apply the choice to them,
     * then persist and update the pusher.
     */
    private static void save(AlarmPrefs alarms, Enums.AlarmSetupType choice, Event... events) {
        alarms.setTempEvents(Arrays.asList(events));
        alarms.modifyTempAlarms(choice);
        alarms.saveTempAlarmAndUpdatePusher();
    }

    @Test
    public void noneRemovesPersonalAddsAndCustomKeepsTheAlarms() {
        AlarmPrefs alarms = PrefService.instance().alarmPrefs();
        Event open = event(1, Enums.MatchState.NOT_STARTED_YET);
        Event over = event(2, Enums.MatchState.FINISHED_OR_CANCELLED);
        // The open event gets a NEWS alarm before any save, so the PERSONAL save can be seen to
        // keep it.
        alarms.toggleAlarm(open, Enums.AlarmType.NEWS);

        // Only the not-started event ends with an alarm entry, and that entry holds NEWS plus the
        // soccer personal set, while the finished event gets none.
        save(alarms, Enums.AlarmSetupType.PERSONAL, open, over);
        assertEquals(1, alarms.alarmList().size());
        assertTrue(alarms.alarmList().get(0).alarmTypeSet.contains(Enums.AlarmType.NEWS));
        assertTrue(alarms.alarmList().get(0).alarmTypeSet.containsAll(alarms.personalAlarmSet(Enums.SportType.SOCCER)));

        // CUSTOM leaves the existing alarm entry as it was.
        save(alarms, Enums.AlarmSetupType.CUSTOM, open);
        assertEquals(1, alarms.alarmList().size());

        // NONE removes the event's alarm, which empties the list.
        save(alarms, Enums.AlarmSetupType.NONE, open);
        assertTrue(alarms.alarmList().isEmpty());
    }
}
