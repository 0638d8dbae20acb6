/*
 * Checks the event lists: day tabs, live score refresh, calendar navigation, pinned tournaments,
 * search and the per-row quick alarm. Each test starts the app with the analytics question
 * answered No, steps through the interface, and reads the flattened screen text, where a row's
 * fields appear one per line. inRow finds a control inside a list row by climbing from a label to
 * the row that holds the wanted id. PrefService is read to confirm what the interface stored.
 */
package com.ixvavan.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.ixvavan.R;
import com.ixvavan.Start;
import com.ixvavan.cache.PrefService;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Event lists per sport and day, live updates, calendar, pins, search, quick alarms. */
@RunWith(RobolectricTestRunner.class)
public class EventListJobsTest {

    /** The view of the given id in the list row that shows the text. */
    private static View inRow(Start start, String text, int id) {
        // Starts at the view showing the text and climbs parents until one holds a view with the
        // id; findViewById also checks the view itself. If no ancestor holds the id, the climb
        // ends in a failed cast or a null, so the text must sit in a row that has the control.
        View view = start.find(text);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    @Test
    public void eachTabShowsItsDaysEventsByTournament() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            // Tapping a tournament header opens its rows.
            String today = start.step("tap NB I");
            assertTrue(today, today.contains("NB I\n1\n"));
            // (?s) lets the dot cross line breaks. A running match shows its minute with an
            // apostrophe, then both teams and four score figures; a match not yet started shows
            // its start time instead.
            assertTrue(today, today.matches("(?s).*\\d\\d'\nFerencvaros\nUjpest\n2\n1\n1\n0\n.*"));
            assertTrue(today, today.matches("(?s).*\\d\\d?:\\d\\d\nDebrecen\nPaks\n.*"));
            start.step("tap Yesterday");
            // A tab switch needs a short wait before the list is read.
            String yesterday = start.step("wait 500");
            assertFalse(yesterday, yesterday.contains("Premier League"));
            // Yesterday's match is finished, so it shows FT and its final score.
            assertTrue(start.step("tap NB I").contains("FT\nUjpest\nDebrecen\n0\n2\n"));
            start.step("tap Live");
            String live = start.step("wait 500");
            // Live keeps only the running match and drops the upcoming one and other tournaments.
            assertTrue(live, live.contains("Ferencvaros\nUjpest") && !live.contains("Paks") && !live.contains("Arsenal"));
            start.step("drawer");
            start.step("tap Basketball");
            // A sport with no events that day shows the empty text.
            assertTrue(start.step("wait 500").contains("No events"));
        }
    }

    @Test
    public void aLiveScoreFollowsTheServer() throws Exception {
        // The test gets a data file of its own, so it can rewrite the file while the app runs.
        Path data = Start.data();
        try (Start start = Start.answered(data, "No")) {
            start.step("tap NB I");
            String text = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
            // Both the score and its modified time are rewritten; the score pairs [[3, 1], [2, 0]]
            // show flattened as 3, 1, 2, 0.
            Files.write(data, text.replace("\"Score\": [[2, 1], [1, 0]]", "\"Score\": [[3, 1], [2, 0]]")
                    .replace("\"DateModified\": \"2026-12-17T11:40:00Z\"", "\"DateModified\": \"2026-12-17T11:44:00Z\"")
                    .getBytes(StandardCharsets.UTF_8));
            // 4000 ms gives the running list time to fetch again and show the new figures.
            String screen = start.step("wait 4000");
            assertTrue(screen, screen.contains("Ferencvaros\nUjpest\n3\n1\n2\n0\n"));
        }
    }

    @Test
    public void aCalendarDayOpensThatDaysList() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            start.step("menu calendarDateAction");
            DateTime yesterday = DateTime.now().minusDays(1);
            // The date step fills the picker in yyyy-MM-dd form before OK confirms it.
            start.step("date " + yesterday.toString("yyyy-MM-dd"));
            start.step("tap OK");
            String screen = start.step("wait 500");
            // The chosen day appears as the subtitle in yyyy. MM. dd. form, and the Today tab is
            // gone.
            assertTrue(screen, screen.contains("[subtitle] " + yesterday.toString("yyyy. MM. dd.") + "\n"));
            assertFalse(screen, screen.contains("Today"));
            assertTrue(start.step("tap NB I").contains("Ujpest\nDebrecen\n"));
            start.step("back");
            start.step("menu calendarDateAction");
            // Picks June 30 of last year; the subtitle the test expects is July 1 of that year,
            // one day after the picked date.
            start.step("date " + DateTime.now().minusYears(1).withMonthOfYear(6).withDayOfMonth(30).toString("yyyy-MM-dd"));
            start.step("tap OK");
            screen = start.step("wait 500");
            assertTrue(screen, screen.contains("[subtitle] " + DateTime.now().minusYears(1).getYear() + ". 07. 01.\n"));
        }
    }

    @Test
    public void aPinnedTournamentComesFirstOpenAndStays() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            String screen = start.step("tap Premier League");
            assertTrue(screen, screen.contains("Arsenal"));
            // A second tap on an open header closes it again.
            screen = start.step("tap Premier League");
            assertFalse(screen, screen.contains("Arsenal"));
            // Clicking the row's pin moves the tournament above NB I, opens it and stores its id,
            // 110, in the pinned list.
            inRow(start, "Premier League", R.id.pinnedIndicatorView).performClick();
            screen = start.step("wait 300");
            assertTrue(screen, screen.indexOf("Premier League") < screen.indexOf("NB I") && screen.contains("Arsenal"));
            assertTrue(PrefService.instance().getPinnedTournamentIdList().contains(110));
        }
        // A new Start reads the same stored preferences, so the pin survives the restart.
        try (Start again = new Start()) {
            String screen = again.step("wait 2000");
            assertTrue(screen, screen.indexOf("Premier League") < screen.indexOf("NB I") && screen.contains("Arsenal"));
        }
    }

    @Test
    public void searchFiltersByTournamentTeamAndResult() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            start.step("menu searchAction");
            // Search matches team names: chel finds the Arsenal and Chelsea match and hides NB I.
            start.step("type searchView chel");
            String screen = start.step("wait 500");
            assertTrue(screen, screen.contains("Arsenal\nChelsea") && !screen.contains("NB I"));
            // Closing search brings back the full list with Premier League closed.
            start.step("tap Close search");
            screen = start.step("wait 500");
            assertTrue(screen, screen.contains("NB I") && !screen.contains("Arsenal"));
            start.step("menu searchAction");
            // A result such as 3:3 is matched too.
            start.step("type searchView 3:3");
            screen = start.step("wait 500");
            assertTrue(screen, screen.contains("Arsenal") && !screen.contains("Ferencvaros"));
            start.step("tap Close search");
            start.step("menu searchAction");
            // Lower-case nb i matches the tournament name, so all its matches show.
            start.step("type searchView nb i");
            screen = start.step("wait 500");
            assertTrue(screen, screen.contains("Ferencvaros") && screen.contains("Paks") && !screen.contains("Arsenal"));
        }
    }

    @Test
    public void theQuickAlarmSetsAndRemovesThePersonalAlarms() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            start.step("tap NB I");
            // Clearing the log first makes the first NotificationHub entry the one this click
            // causes.
            ShadowLog.clear();
            inRow(start, "Paks", R.id.quickAlarmSectionView).performClick();
            // 1500 ms lets the alarm be saved and the registration be logged.
            start.step("wait 1500");
            assertEquals(1, PrefService.instance().alarmPrefs().alarmList().size());
            String registration = ShadowLog.getLogsForTag("NotificationHub").get(0).msg;
            // The registration must carry the global tag and two tags for this event.
            assertTrue(registration, registration.contains("hu_global") && registration.contains("hu_r_1002") && registration.contains("hu_e_1002"));
            // A second click removes the alarm again.
            inRow(start, "Paks", R.id.quickAlarmSectionView).performClick();
            start.step("wait 1500");
            assertTrue(PrefService.instance().alarmPrefs().alarmList().isEmpty());
            start.step("tap Premier League");
            // For Arsenal's row the click leaves no alarm stored.
            inRow(start, "Arsenal", R.id.quickAlarmSectionView).performClick();
            start.step("wait 1500");
            assertTrue(PrefService.instance().alarmPrefs().alarmList().isEmpty());
        }
    }
}
