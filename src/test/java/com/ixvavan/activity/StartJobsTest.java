/*
 * Drives the app's launch and main navigation through the Start harness under Robolectric. Each
 * test opens a Start in try-with-resources, acts on it with step and pass commands, and reads the
 * rendered screen text or the activity's views. Most tests begin from Start.answered, with the
 * analytics question already answered. The launch and version tests use new Start, so the splash,
 * the question and the version dialog are still there to check. State read through PrefService,
 * CacheService and ShadowLog is checked alongside the screen text.
 */
package com.ixvavan.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.view.GravityCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.Start;
import com.ixvavan.cache.CacheService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.Enums;
import com.ixvavan.view.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start, splash, version check, analytics question, quit, drawer and sport switch. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Exact text of the analytics question; it must match the shown label, since tests look for it
     * in the screen text.
     */
    private static final String QUESTION = "Allow anonymous usage statistics to help us improve the app?";

    /**
     * Looks only at direct children of the content frame, so a SplashView nested deeper does not
     * count as shown.
     */
    private static boolean splashShown(Start start) {
        ViewGroup content = (ViewGroup) start.activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SplashView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theAppStartsBehindTheSplashOnTheSoccerList() throws Exception {
        // Wall time before construction, to tell whether Start returned while the splash could
        // still be up.
        long launched = System.currentTimeMillis();
        try (Start start = new Start()) {
            // The splash checks run only when building Start took under 1200 ms, so a slow machine
            // skips them instead of failing; the question must not show over the splash.
            if (System.currentTimeMillis() - launched < 1200) {
                assertTrue(splashShown(start));
                assertFalse(start.screen().contains(QUESTION));
            }
            // Two seconds of passed time is enough, per this test, for the splash to go and for
            // the soccer list and the question to show.
            start.pass(2000);
            assertFalse(splashShown(start));
            String screen = start.screen();
            assertTrue(screen, screen.startsWith("[title] Soccer\n"));
            assertTrue(screen, screen.contains("Today") && screen.contains("NB I") && screen.contains(QUESTION));
            // Loading the list also fills the events cache with a competition order for soccer.
            assertNotNull(CacheService.instance().eventsCache().competitionOrder(Enums.SportType.SOCCER, 11));
            start.step("tap No");
            screen = start.step("tap NB I");
            assertTrue(screen, screen.contains("Ferencvaros\nUjpest") && screen.contains("Debrecen\nPaks"));
        }
    }

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        // In this data the server's current version is raised above the installed one and given a
        // description; the dialog shows that description as its body.
        try (Start start = new Start(Start.data("\"currentVersion\": \"2.1.1\"", "\"currentVersion\": \"2.2.0\"",
                "\"description\": \"\"", "\"description\": \"Faster lists\""))) {
            String screen = start.screen();
            assertTrue(screen, screen.contains("[dialog]\nNew version released\nFaster lists\nCancel\nAccept"));
            // Cancel is offered because the update is not forced, and tapping it closes the
            // dialog.
            start.step("tap Cancel");
            assertFalse(start.screen().contains("New version released"));
        }
    }

    @Test
    public void theVersionRules() throws Exception {
        // Each row holds the server's current version, its last forced version and the expected
        // dialog text; cancellable is not a column of its own but is read from whether that text
        // contains Cancel. With the app at 2.1.1: an equal or older current gives no dialog, and
        // 2.2 is newer with a forced version at or below ours, so it can be cancelled. 3.0.0 with
        // a forced 2.2.0 above ours leaves only Accept, and an unparsable current gives no dialog.
        String[][] cases = {
                // current, last forced, dialog text expected (null: none), cancellable
                {"2.1.1", "2.0.0", null},
                {"2.1.0", "1.0", null},
                {"2.2", "2.0.0", "New version released\nA new version of TippmixRadar is available.\nCancel\nAccept"},
                {"3.0.0", "2.2.0", "New version released\nA new version of TippmixRadar is available.\nAccept"},
                {"two", "2.0.0", null},
        };
        for (String[] c : cases) {
            // The sample's version fields are replaced by the row's values.
            Path data = Start.data("\"currentVersion\": \"2.1.1\", \"lastForceVersion\": \"2.0.0\"",
                    "\"currentVersion\": \"" + c[0] + "\", \"lastForceVersion\": \"" + c[1] + "\"");
            try (Start start = new Start(data)) {
                String screen = start.screen();
                // The failure message leads with the row's version, so a failing case can be told
                // apart.
                assertEquals(c[0] + " " + screen, c[2] != null, screen.contains("New version released"));
                if (c[2] != null) {
                    assertTrue(screen, screen.contains(c[2]));
                    // Back closes only a cancellable dialog; a forced one stays on screen.
                    start.step("back");
                    assertEquals(c[0], c[2].contains("Cancel"), !start.screen().contains("[dialog]"));
                    if (!c[2].contains("Cancel")) {
                        // Accepting a forced update starts a VIEW intent for the app's web address
                        // and finishes the activity.
                        screen = start.step("tap Accept");
                        assertTrue(screen, screen.contains("[started] android.intent.action.VIEW data \"https://tippmixradar.example/app\"\n[finished]\n"));
                    }
                }
            }
            // Clears Robolectric's record of shown dialogs, so the next row does not see this
            // row's dialog.
            ShadowDialog.reset();
        }
    }

    @Test
    public void aVersionCheckErrorShowsTheServersMessage() throws Exception {
        // Changing the requested file name makes the version request fail; the error dialog shows
        // the server's not-found message for the path it asked for.
        try (Start start = new Start(Start.data("\"Path\": \"tippmixradar.json\"", "\"Path\": \"other.json\""))) {
            String screen = start.screen();
            assertTrue(screen, screen.contains("[dialog]\nError\nNot found: /version/tippmixradar.json\nClose"));
        }
    }

    @Test
    public void theAnalyticsQuestionIsAskedOnce() throws Exception {
        // With Yes answered, analytics are allowed from the outset.
        try (Start start = Start.answered(Start.SAMPLE, "Yes")) {
            assertTrue(PrefService.instance().isGoogleAnalyticsAllowed());
            start.step("drawer");
            start.step("tap Options");
            // Opening a screen with analytics allowed writes at least one hit under the Analytics
            // log tag.
            assertFalse(ShadowLog.getLogsForTag("Analytics").isEmpty());
            // After a recreate the stored answer is read back, so the question is not asked again.
            start.controller.recreate();
            start.pass(2000);
            assertFalse(start.screen().contains(QUESTION));
        }
    }

    @Test
    public void refusingAnalyticsKeepsThemOff() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            start.step("drawer");
            start.step("tap Options");
            assertFalse(PrefService.instance().isGoogleAnalyticsAllowed());
            // With No stored, opening Options sends no hit at all.
            assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());
        }
    }

    @Test
    public void backOnTheFirstScreenAsksToQuit() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            // On the first screen, back asks to quit instead of leaving.
            assertTrue(start.step("back").contains("[dialog]\nQuit TippmixRadar\nDo you want to quit?\nCancel\nQuit"));
            start.step("tap Cancel");
            assertFalse(start.activity.isFinishing());
            // Opening the date picker and backing out of it returns to the first screen, where
            // back asks to quit again.
            start.step("menu calendarDateAction");
            start.step("back");
            assertTrue(start.step("back").contains("Quit TippmixRadar"));
            start.step("tap Quit");
            assertTrue(start.activity.isFinishing());
        }
    }

    @Test
    public void backAndUpGoBackOneScreen() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            start.step("tap NB I");
            start.step("tap Debrecen");
            // Match details open after a short wait; up, and later back, each return to the soccer
            // list without the quit dialog.
            assertTrue(start.step("wait 500").startsWith("[title] Match details"));
            start.step("up");
            assertTrue(start.screen().startsWith("[title] Soccer"));
            start.step("tap Debrecen");
            start.step("back");
            assertTrue(start.screen().startsWith("[title] Soccer"));
            assertFalse(start.screen().contains("[dialog]"));
        }
    }

    @Test
    public void theDrawerOpensEachScreenAndMarksIt() throws Exception {
        // Pairs of drawer label and expected title; they differ only for Alarms, whose screen is
        // titled My alarms.
        String[][] entries = {{"Tickets", "Tickets"}, {"Add ticket", "Add ticket"}, {"Favourites", "Favourites"},
                {"Alarms", "My alarms"}, {"Alarm settings", "Alarm settings"}, {"Options", "Options"}, {"Tennis", "Tennis"}};
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            start.step("drawer");
            String drawer = start.screen();
            assertTrue(drawer, drawer.contains("Tickets\nAdd ticket\nFavourites\nAlarms\nAlarm settings\nSoccer\n"));
            DrawerLayout drawerView = (DrawerLayout) start.activity.findViewById(R.id.drawerView);
            for (String[] entry : entries) {
                start.step("drawer");
                start.step("tap " + entry[0]);
                // 400 ms lets the drawer finish closing before its state is read.
                start.pass(400);
                assertFalse(entry[0], drawerView.isDrawerOpen(GravityCompat.START));
                assertTrue(entry[0], start.screen().startsWith("[title] " + entry[1] + "\n"));
                start.step("drawer");
                // The tapped entry, seen after reopening the drawer, must be drawn in the selected
                // colour.
                int color = ((TextView) start.find(entry[0])).getCurrentTextColor();
                assertEquals(entry[0], start.activity.getResources().getColor(R.color.drawer_menu_text_selected), color);
            }
        }
    }

    @Test
    public void anotherSportReloadsTheList() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            start.step("drawer");
            start.step("tap Tennis");
            // passUntil waits up to 5000 ms for the tennis data, and the list must no longer hold
            // the soccer tournament.
            String screen = start.passUntil("ATP Vienna", 5000);
            assertTrue(screen, screen.startsWith("[title] Tennis\n"));
            assertTrue(screen, screen.contains("ATP Vienna") && !screen.contains("NB I"));
        }
    }
}
