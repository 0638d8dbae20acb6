/*
 * Drives ticket jobs end to end through the Start harness: adding a ticket by scan or typed code,
 * choosing alarms, the ticket list and a single ticket's bets. Each test opens the sample data
 * with the analytics question answered "No", walks the screens with text steps and asserts on the
 * rendered screen text. Kept tickets are read back from the default shared preferences, and alarms
 * from the PrefService instance, so the checks see what each save wrote.
 */
package com.ixvavan.fragment.betting;

import android.widget.EditText;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.Start;
import com.ixvavan.cache.PrefService;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Tickets added by barcode or code, their alarms, the ticket list and a ticket's bets. */
@RunWith(RobolectricTestRunner.class)
public class TicketsJobsTest {

    /**
     * Sixteen digits, a length the code screen accepts, as the tests below show.
     */
    static final String TICKET = "1234567890123456";

    /** The ticket ids the app keeps, as stored. */
    static String keptTickets() {
        // Ticket ids are stored as a JSON array string under the TICKET list type's name, and "[]"
        // is returned when nothing is stored.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString(Enums.TicketListType.TICKET.name(), "[]");
    }

    /** Adds the ticket by code with the alarm choice, and saves it. */
    public static String add(Start start, String code, String choice) {
        // Each step acts on the screen left by the one before, so the order is fixed: open the
        // drawer, go to Add ticket, switch to typed input, type, submit, wait for the answer, pick
        // the alarm choice by its label, then save.
        start.step("drawer");
        start.step("tap Add ticket");
        start.step("menu codeInputAction");
        start.step("type codeInputView " + code);
        start.step("tapid submitView");
        start.step("wait 1500");
        start.step("tap " + choice);
        // Returns the screen text after saving, which callers check for the ticket list title.
        return start.step("menu saveAction");
    }

    @Test
    public void aScannedTicketOpensItsAlarmSetup() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            start.step("menu addTicketAction");
            start.step("allow");
            String screen = start.step("scan " + TICKET);
            assertTrue(screen, screen.startsWith("[title] Ticket alarms"));
            // The match name appears only after the ticket lookup finishes, which is why the wait
            // comes first.
            assertTrue(start.step("wait 1500").contains("Ferencvaros - Ujpest"));
            start.step("drawer");
            start.step("tap Add ticket");
            // A link ending in the same digits leads to the same ticket and match.
            start.step("scan http://tickets.example/" + TICKET);
            screen = start.step("wait 1500");
            assertTrue(screen, screen.startsWith("[title] Ticket alarms") && screen.contains("Ferencvaros - Ujpest"));
            start.step("drawer");
            start.step("tap Add ticket");
            // Text with letters and a dash is refused with the error dialog.
            screen = start.step("scan ABC-1");
            assertTrue(screen, screen.contains("[dialog]\nError\nInvalid barcode\nClose"));
        }
    }

    @Test
    public void theCodeScreenTakesSixteenToEighteenDigits() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            start.step("drawer");
            start.step("tap Add ticket");
            start.step("allow");
            String screen = start.step("menu codeInputAction");
            assertTrue(screen, screen.startsWith("[title] Add ticket"));
            EditText code = (EditText) start.activity.findViewById(R.id.codeInputView);
            // Non-digits are filtered out while typing: 12345abc67890 leaves 1234567890, only ten
            // digits, so submit stays disabled.
            start.step("type codeInputView 12345abc67890");
            assertEquals("1234567890", code.getText().toString());
            assertFalse(start.activity.findViewById(R.id.submitView).isEnabled());
            // Eleven more nines would make 21 digits, but the field stops at 18, keeps eight of
            // them and enables submit.
            start.step("type codeInputView 99999999999");
            assertEquals("123456789099999999", code.getText().toString());
            assertTrue(start.activity.findViewById(R.id.submitView).isEnabled());
            start.step("tapid submitView");
            screen = start.step("wait 1000");
            // The sample data has no ticket for this code, so the lookup fails with a not-found
            // error dialog.
            assertTrue(screen, screen.contains("[dialog]\nError\nNot found: /betting/ticket\nClose"));
            start.step("tap Close");
            start.step("menu scannerAction");
            // Switching back to the scanner shows its screen with the Code option after a short
            // wait.
            assertTrue(start.step("wait 500").contains("Code"));
        }
    }

    @Test
    public void leavingTheCodeScreenBeforeTheAnswerDropsIt() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            start.step("drawer");
            start.step("tap Add ticket");
            start.step("allow");
            start.step("menu codeInputAction");
            start.step("type codeInputView " + TICKET);
            // The answer comes only after the user has gone to the scanner.
            TestScheduler network = new TestScheduler();
            RxJavaHooks.setOnIOScheduler(io -> network);
            start.activity.findViewById(R.id.submitView).performClick();
            start.step("menu scannerAction");
            // Resetting the hooks before triggering means later steps use the normal schedulers
            // again.
            RxJavaHooks.reset();
            network.triggerActions();
            String screen = start.step("wait 1500");
            // The late answer must not move the user to the alarm screen, so the screen is still
            // Add ticket.
            assertTrue(screen, screen.startsWith("[title] Add ticket"));
        }
    }

    @Test
    public void savingKeepsTheTicketWithTheChosenAlarms() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            String screen = add(start, TICKET, "Personal");
            assertTrue(screen, screen.startsWith("[title] Tickets"));
            // The store holds exactly the one added ticket.
            assertEquals("[\"" + TICKET + "\"]", keptTickets());
            // The Personal choice creates one alarm entry.
            assertEquals(1, PrefService.instance().alarmPrefs().alarmList().size());
            // Adding the same ticket again with None clears its alarms.
            add(start, TICKET, "None");
            assertTrue(PrefService.instance().alarmPrefs().alarmList().isEmpty());
        }
    }

    @Test
    public void theTicketListShowsActiveFirstAndLetsTicketsGo() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            add(start, "2345678901234567", "None");
            String screen = add(start, TICKET, "None");
            // The Active group shows the pending ticket with "2 bets 1 left" before a dated group
            // with the other ticket's single bet, and the regex accepts any one-line date header
            // between them.
            assertTrue(screen, screen.matches("(?s).*Active\n1234567890123456\n2 bets 1 left\n1\n0\n[^\\n]+\n2345678901234567\n1 bet \n1\n0\n.*"));
            // Swiping the other ticket left removes it from the list and from the stored ids.
            screen = start.step("swipe 2345678901234567 left");
            assertFalse(screen, screen.contains("2345678901234567"));
            assertEquals("[\"" + TICKET + "\"]", keptTickets());
            assertTrue(start.step("menu addTicketAction").startsWith("[title] Add ticket"));
        }
    }

    @Test
    public void aTicketShowsItsBetsAndOpensTheirEvents() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            add(start, TICKET, "None");
            start.step("tap " + TICKET);
            String screen = start.step("wait 1500");
            assertTrue(screen, screen.startsWith("[title] " + TICKET));
            assertTrue(screen, screen.contains("Ferencvaros - Ujpest\nFinal result\n1 (1,75) - Ferencvaros\n2\n1\n"));
            assertTrue(screen, screen.contains("Arsenal - Chelsea\nFinal result\nX (2,00) - Draw\n"));
            screen = start.step("wait 4000");
            // The hint containing "Tap the bell" must appear exactly once after the longer wait,
            // and split counts the occurrences as pieces minus one.
            assertEquals(screen, 1, screen.split("Tap the bell").length - 1);
            screen = start.step("menu quickAlarmsAction");
            assertTrue(screen, screen.startsWith("[title] Ticket alarms"));
            start.step("back");
            // Tapping a bet's match opens its match details.
            assertTrue(start.step("tap Arsenal - Chelsea").startsWith("[title] Match details"));
        }
    }
}
