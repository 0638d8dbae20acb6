/*
 * Drives the event details screen through the Start harness: opening an event from a tournament
 * row, its tab set, the details scoreboard, the countdown, team links, alarms and the content of
 * each tab. opened starts the harness on a data file and answers the analytics dialog if one
 * shows. For tournaments other than the two football leagues, it goes through the drawer's Tennis
 * list first. Tests read the screen text, the TabLayout's tab count, PrefService state and
 * Robolectric's captured log. Some tests run on a data file from Start.data, and one of them
 * rewrites that file while the screen is open.
 */
package com.ixvavan.fragment.eventdetails;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.Start;
import com.ixvavan.cache.PrefService;
import com.ixvavan.model.Competitor;

import org.joda.time.DateTime;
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

/** The event details pager and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsJobsTest {

    /** Starts on the data, answers the analytics question and opens the row of the tournament that shows the text. */
    private static Start opened(Path data, String tournament, String row) throws Exception {
        Start start = new Start(data);
        try {
            // The dialog does not show on every start, so it is answered only when the screen
            // contains one.
            if (start.step("wait 2000").contains("[dialog]")) {
                start.step("tap No");
            }
            // Only the two football tournaments are tapped from the first screen. Any other
            // tournament is reached through the drawer's Tennis entry, waiting up to 5000 ms for
            // its name to appear.
            if (!tournament.equals("NB I") && !tournament.equals("Premier League")) {
                start.step("drawer");
                start.step("tap Tennis");
                start.passUntil(tournament, 5000);
            }
            start.step("tap " + tournament);
            start.step("tap " + row);
            start.pass(1500);
            return start;
        } catch (RuntimeException | AssertionError e) {
            start.close();
            throw e;
        }
    }

    private static int tabCount(Start start) {
        // Reads the tab count from the layout itself, since tab labels are not part of the checked
        // screen text.
        return ((TabLayout) start.activity.findViewById(R.id.tabLayoutView)).getTabCount();
    }

    @Test
    public void aRowOpensItsTabsAndTheTitleFollows() throws Exception {
        try (Start start = opened(Start.SAMPLE, "NB I", "Ferencvaros")) {
            // The football event has six tabs.
            assertEquals(6, tabCount(start));
            String[] titles = {"Match details", "Statistics", "Line-ups", "Head to head", "Cup", "Table"};
            // Tabs are visited from last to first, so every title check follows a real change of
            // tab, including the final return to tab 1.
            for (int i = titles.length; i >= 1; i--) {
                assertTrue(titles[i - 1], start.step("tab " + i).startsWith("[title] " + titles[i - 1] + "\n"));
            }
        }
        // The tennis event gets four tabs, with the ranking tab last.
        try (Start start = opened(Start.SAMPLE, "ATP Vienna", "Marton Fucsovics")) {
            assertEquals(4, tabCount(start));
            assertTrue(start.step("tab 4").startsWith("[title] ATP ranking"));
        }
    }

    @Test
    public void theDetailsShowTheScoreboardStatusAndMatchEvents() throws Exception {
        Path data = Start.data();
        try (Start start = opened(data, "NB I", "Ferencvaros")) {
            String screen = start.screen();
            // The scoreboard shows the home score, the team name and the LIVE status in that
            // order.
            assertTrue(screen, screen.contains("2\nFerencvaros\nLIVE\n"));
            assertTrue(screen, screen.contains("Half time 1:0\n1\nUjpest\nSet alarm\n1st\n2nd\n"));
            assertTrue(screen, screen.contains("12'\n1:0\nTamas Kiss\n") && screen.contains("Groupama Arena"));
            // Reads the whole data file, swaps one match event's minute and writes the file back
            // while the screen is open.
            String text = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
            Files.write(data, text.replace("\"Minute\": \"71'\"", "\"Minute\": \"78'\"").getBytes(StandardCharsets.UTF_8));
            // After the wait, the list shows the new minute and the new score line and no longer
            // the old minute, so the screen reloads the file by itself.
            screen = start.step("wait 3500");
            assertTrue(screen, screen.contains("78'\n2:1\nLevente Szabo") && !screen.contains("71'"));
        }
    }

    @Test
    public void anEventAboutToStartCountsDown() throws Exception {
        // A kick-off two hours ahead puts the countdown in the 01:mm:ss range that the pattern
        // checks.
        DateTime time = DateTime.now().plusHours(2);
        String soon = Start.inSample(time);
        // Replaces the sample event's event time and filter time with the computed time, so the
        // event is upcoming.
        Path data = Start.data("\"EventTime\": \"2026-12-17T19:30:00Z\", \"FilterTime\": \"2026-12-17T19:30:00Z\"",
                "\"EventTime\": \"" + soon + "\", \"FilterTime\": \"" + soon + "\"");
        // Two hours from late evening is on tomorrow's tab.
        try (Start start = Start.answered(data, "No")) {
            // If adding two hours crosses midnight, the event is listed on the next day's tab.
            if (time.getDayOfYear() != DateTime.now().getDayOfYear()) {
                start.step("tap Tomorrow");
                start.pass(1000);
            }
            start.step("tap NB I");
            start.step("tap Debrecen");
            start.pass(1500);
            // Matches the countdown right under the team name, with the hours fixed at 01.
            java.util.regex.Pattern countdown = java.util.regex.Pattern.compile("Debrecen\n(01:[0-5]\\d:\\d\\d)\n");
            java.util.regex.Matcher before = countdown.matcher(start.screen());
            assertTrue(start.screen(), before.find());
            java.util.regex.Matcher after = countdown.matcher(start.step("wait 1500"));
            assertTrue(after.find());
            // Fixed-width strings compare lexically in time order, so a smaller value 1500 ms
            // later shows that the countdown runs down.
            assertTrue(before.group(1) + " " + after.group(1), after.group(1).compareTo(before.group(1)) < 0);
        }
    }

    @Test
    public void aTeamNameOpensTheTeamOrRemovesTheFavourite() throws Exception {
        try (Start start = opened(Start.SAMPLE, "NB I", "Ferencvaros")) {
            // Tapping a team on the details page opens its team screen.
            assertTrue(start.step("tap Ujpest").startsWith("[title] Ujpest"));
            start.step("menu saveAction");
            // Saving from the team screen marks that team as a favourite under id 102.
            assertTrue(PrefService.instance().isFavorite(102));
            start.step("back");
            // Once the team is a favourite, tapping its name on the details page removes the
            // favourite and stays on match details.
            start.step("tap Ujpest");
            assertFalse(PrefService.instance().isFavorite(102));
            assertTrue(start.screen().startsWith("[title] Match details"));
        }
    }

    @Test
    public void theAlarmRowSetsTheEventsAlarms() throws Exception {
        try (Start start = opened(Start.SAMPLE, "NB I", "Ferencvaros")) {
            String screen = start.step("tap Set alarm");
            assertTrue(screen, screen.startsWith("[title] Match alarms") && screen.contains("Personal alarms\nAlarms\nReminder\n"));
            // Clears the log so the last NotificationHub entry read below comes from this tap.
            ShadowLog.clear();
            start.step("tap Half time");
            start.pass(500);
            // After the tap the event's entry holds two alarm types.
            assertEquals(2, PrefService.instance().alarmPrefs().alarmList().get(0).alarmTypeSet.size());
            java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NotificationHub");
            String registration = logs.get(logs.size() - 1).msg;
            assertTrue(registration, registration.contains("hu_h_1001") && registration.contains("hu_sh_1001"));
            // Select all sets more than two types, and a second select all clears them and removes
            // the event's entry.
            start.step("menu selectAllAction");
            int all = PrefService.instance().alarmPrefs().alarmList().get(0).alarmTypeSet.size();
            assertTrue(all > 2);
            start.step("menu selectAllAction");
            assertTrue(PrefService.instance().alarmPrefs().alarmList().isEmpty());
            // Personal alarms gives the event exactly the soccer personal set.
            start.step("tap Personal alarms");
            assertEquals(PrefService.instance().alarmPrefs().personalAlarmSet(com.ixvavan.Enums.SportType.SOCCER),
                    PrefService.instance().alarmPrefs().alarmList().get(0).alarmTypeSet);
        }
    }

    @Test
    public void theStatisticsTabShowsEachPeriod() throws Exception {
        try (Start start = opened(Start.SAMPLE, "NB I", "Ferencvaros")) {
            start.step("tab 2");
            String screen = start.step("wait 1000");
            // The statistics tab lists the periods above the match statistics, including corners.
            assertTrue(screen, screen.contains("Match\n1st half\nBall possession\nShots on target\nCorners"));
            screen = start.step("tap 1st half");
            // Choosing the first period shows only its statistics, which have no corners row.
            assertTrue(screen, screen.contains("Ball possession\nShots on target") && !screen.contains("Corners"));
        }
    }

    @Test
    public void theLineupShowsBothTeamsAndOpensAPlayer() throws Exception {
        try (Start start = opened(Start.SAMPLE, "NB I", "Ferencvaros")) {
            start.step("tab 3");
            String screen = start.step("wait 1000");
            // Each team's line-up lists its players with shirt numbers, and each team's
            // substitutes appear under their own heading.
            assertTrue(screen, screen.contains("Ferencvaros\nAnna Kovacs\n1\nDenes Dibusz\n"));
            assertTrue(screen, screen.contains("Ujpest substitutions\n17\nOliver Kun"));
            // A player name opens the player screen, which shows the name after loading.
            screen = start.step("tap Tamas Kiss");
            assertTrue(screen, screen.startsWith("[title] Player"));
            assertTrue(start.step("wait 1000").contains("Tamas Kiss"));
        }
    }

    @Test
    public void headToHeadShowsFormHistoryAndMatches() throws Exception {
        try (Start start = opened(Start.SAMPLE, "NB I", "Ferencvaros")) {
            start.step("tab 4");
            String screen = start.step("wait 1000");
            assertTrue(screen, screen.contains("Form\nFerencvaros\n") && screen.contains("History\n"));
            // The first page shows two matches and then Load more, and each \S+ in the regex
            // stands for a single date cell.
            assertTrue(screen, screen.matches("(?s).*Matches\nAll\nHome\n\\S+\nChelsea\nFerencvaros\nD\n\\S+\nFerencvaros\nPaks\n3:0\nW\nLoad more.*"));
            screen = start.step("tap Load more");
            // Load more appends an older match after the first ones.
            assertTrue(screen, screen.matches("(?s).*Ferencvaros\nPaks\n3:0\nW\n\\S+\nUjpest\nFerencvaros\n1:1\nD\nMatches.*"));
            // Tapping a head-to-head match opens that match's details.
            screen = start.step("tap Paks");
            assertTrue(screen, screen.startsWith("[title] Match details"));
        }
    }

    @Test
    public void theCupShowsTheLastRoundAndMovesBetweenRounds() throws Exception {
        try (Start start = opened(Start.SAMPLE, "NB I", "Ferencvaros")) {
            start.step("tab 5");
            String screen = start.step("wait 1000");
            // The cup tab opens on the last round, with the round names listed above it.
            assertTrue(screen, screen.contains("Semi-final\nFinal\n") && screen.contains("Ferencvaros\nUjpest\n2\n1"));
            // Tapping the earlier round switches to its matches.
            screen = start.step("tap Semi-final");
            assertTrue(screen, screen.contains("Paks"));
        }
    }

    @Test
    public void theTablesShowTheEventsTableAndEmptyTabsSaySo() throws Exception {
        try (Start start = opened(Start.SAMPLE, "NB I", "Ferencvaros")) {
            start.step("tab 6");
            String screen = start.step("wait 1000");
            assertTrue(screen, screen.contains("1\nFerencvaros\n"));
            // The live table action changes the table, and the expected screen shows the league
            // name without a live suffix.
            screen = start.step("menu liveTableAction");
            assertTrue(screen, screen.contains("NB I\n") && !screen.contains("NB I live"));
            // Tapping a team row shows its form letters.
            screen = start.step("tap Debrecen");
            assertTrue(screen, screen.contains("W\nD\nL\n"));
        }
        try (Start start = opened(Start.SAMPLE, "Premier League", "Arsenal")) {
            // This event also has six tabs, but only the table has data.
            assertEquals(6, tabCount(start));
            start.step("tab 6");
            assertTrue(start.step("wait 1000").contains("1\nArsenal\n"));
            start.step("tab 4");
            assertTrue(start.step("wait 1000").contains("No head-to-head data"));
            // Each pair is a tab number and the empty-state text it must show, and tab 5 also
            // reports no statistics.
            String[][] empty = {{"2", "No statistics"}, {"3", "No line-ups"}, {"5", "No statistics"}};
            for (String[] tab : empty) {
                start.step("tab " + tab[0]);
                assertTrue(tab[1], start.step("wait 1000").contains(tab[1]));
            }
        }
        // The WTA event's second tab shows data naming a player other than the one in the tapped
        // row.
        try (Start start = opened(Start.SAMPLE, "WTA Linz", "Anna Bondar")) {
            start.step("tab 2");
            assertTrue(start.step("wait 1000").contains("Elena Ruiz"));
        }
    }
}
