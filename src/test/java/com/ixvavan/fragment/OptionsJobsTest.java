/*
 * Exercises the Options screen and what hangs off it: the about page, the share and contact
 * intents, the analytics switch, credential links, and settings that must survive a restart.
 * options starts the app with the given analytics answer and opens Options from the drawer.
 * Started activities are read through Robolectric's shadow of the activity, analytics hits through
 * the Analytics log tag, and stored state through PrefService.
 */
package com.ixvavan.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Switch;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.Start;
import com.ixvavan.cache.PrefService;
import com.ixvavan.model.UserCredentials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Options, about, share, contact, usage statistics, links, kept settings, analytics. */
@RunWith(RobolectricTestRunner.class)
public class OptionsJobsTest {

    /**
     * Support mail address that the about page, its mail link and the contact intent must all
     * carry.
     */
    private static final String SUPPORT = "support@tippmixradar.example";

    /**
     * Returns the Start still open; each caller closes it through try-with-resources.
     */
    private static Start options(String analytics) throws Exception {
        Start start = Start.answered(Start.SAMPLE, analytics);
        start.step("drawer");
        start.step("tap Options");
        return start;
    }

    private static Intent chosen(Start start) {
        // Takes the next started intent, so each call consumes one. That intent must be a chooser,
        // and the intent inside it is returned.
        Intent chooser = shadowOf(start.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void optionsListTheirEntriesUnderTheVersion() throws Exception {
        try (Start start = options("No")) {
            // The version line shows the app version, 2.1.1 in the sample, followed by the four
            // entries in order.
            assertTrue(start.screen(), start.screen().contains("TippmixRadar (2.1.1)\nAbout\nShare\nContact\nUsage statistics\n"));
        }
    }

    @Test
    public void aboutShowsThePageWhoseMailLinkWritesToSupport() throws Exception {
        try (Start start = options("No")) {
            start.step("tap About");
            String screen = start.step("wait 500");
            assertTrue(screen, screen.contains("About\nTippmixRadar\n") && screen.contains("Write to us at " + SUPPORT + ".\n"));
            // The about page must not leave the pull-to-refresh spinner running, either before or
            // after the mail link is tapped.
            assertFalse(((SwipeRefreshLayout) start.activity.findViewById(R.id.refreshView)).isRefreshing());
            // Tapping the address sends a plain-text SEND intent to it.
            screen = start.step("tap " + SUPPORT);
            assertTrue(screen, screen.contains("[started] android.intent.action.SEND type \"text/plain\" to \"" + SUPPORT + "\"\n"));
            assertFalse(((SwipeRefreshLayout) start.activity.findViewById(R.id.refreshView)).isRefreshing());
        }
    }

    @Test
    public void shareAndContactOpenAChooser() throws Exception {
        try (Start start = options("No")) {
            start.step("tap Share");
            Intent share = chosen(start);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertEquals("Live scores on TippmixRadar: https://tippmixradar.example/app", share.getStringExtra(Intent.EXTRA_TEXT));
            start.step("tap Contact");
            Intent mail = chosen(start);
            // Contact uses the mail type with one recipient, and its body carries the app version,
            // the device model and the Android release.
            assertEquals("message/rfc822", mail.getType());
            assertArrayEquals(new String[]{SUPPORT}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            String body = mail.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(body, body.contains("2.1.1") && body.contains(Build.MODEL) && body.contains(Build.VERSION.RELEASE));
        }
    }

    @Test
    public void usageStatisticsSwitchAnalyticsOnAndOff() throws Exception {
        try (Start start = options("No")) {
            start.step("tap Usage statistics");
            Switch analytics = (Switch) start.activity.findViewById(R.id.switchView);
            // With No answered, the switch starts off and no hit has been sent.
            assertFalse(analytics.isChecked());
            assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());
            // tapid taps by view id; turning the switch on stores the consent at once.
            start.step("tapid switchView");
            assertTrue(analytics.isChecked() && PrefService.instance().isGoogleAnalyticsAllowed());
            start.step("back");
            // Leaving the screen with analytics on sends hits, including ones for app start and
            // for the More screen.
            String hits = ShadowLog.getLogsForTag("Analytics").toString();
            assertTrue(hits, hits.contains("screen=App Start") && hits.contains("screen=More"));
            start.step("tap Usage statistics");
            // Tapping the question label turns the switch off again.
            start.step("tap Allow anonymous usage statistics to help us improve the app?");
            // Clearing the log makes the check below see only hits sent after switching off.
            ShadowLog.clear();
            start.step("back");
            assertFalse(PrefService.instance().isGoogleAnalyticsAllowed());
            assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());
        }
    }

    @Test
    public void linksStoreTheCredentialsAndOpenTheTickets() throws Exception {
        try (Start start = options("No")) {
            android.net.Uri link = android.net.Uri.parse("tippmixradar://tickets?username=anna&token=t0k");
            // The manifest must route a VIEW of such a link to MainActivity.
            assertEquals("com.ixvavan.activity.MainActivity", start.activity.getPackageManager()
                    .resolveActivity(new Intent(Intent.ACTION_VIEW, link), 0).activityInfo.name);
            // Following the link saves its username and token and opens the ticket list.
            String screen = start.step("link " + link);
            assertTrue(screen, screen.startsWith("[title] Tickets"));
            UserCredentials credentials = PrefService.instance().getUserCredentials();
            assertEquals("anna", credentials.userId);
            assertEquals("t0k", credentials.token);
            // A ticket link opens that ticket, which holds the Arsenal - Chelsea match.
            screen = start.step("link tippmixradar://ticket/1234567890123456?username=anna&token=t0k");
            assertTrue(screen, screen.startsWith("[title] 1234567890123456") && screen.contains("Arsenal - Chelsea"));
        }
    }

    @Test
    public void whatTheUserSetIsKeptAcrossARestart() throws Exception {
        try (Start start = options("Yes")) {
            // Marks event 101 as a favourite directly through PrefService.
            PrefService.instance().toggleFavorite(101);
            start.step("drawer");
            start.step("tap Soccer");
            start.pass(500);
            // Opening and closing tournaments must not pin them; after the restart the pinned list
            // is checked to be empty.
            start.step("tap NB I");
            start.step("tap Premier League");
            start.step("tap Debrecen");
            // Sets a reminder alarm on the Debrecen match, which gives one stored alarm.
            start.step("tap Set alarm");
            start.step("tap Reminder");
            start.step("drawer");
            start.step("tap Alarm settings");
            // Turns the End alarm off for soccer.
            start.step("tap Soccer");
            start.step("tap End");
            // Adds a ticket through the ticket test's helper.
            com.ixvavan.fragment.betting.TicketsJobsTest.add(start, "1234567890123456", "None");
        }
        // A fresh Start reads the stored settings back; with the answer already stored, no dialog
        // appears.
        try (Start start = new Start()) {
            String screen = start.step("wait 2000");
            assertFalse(screen, screen.contains("[dialog]"));
            assertTrue(PrefService.instance().isGoogleAnalyticsAllowed());
            assertTrue(PrefService.instance().isFavorite(101));
            assertTrue(PrefService.instance().getPinnedTournamentIdList().isEmpty());
            assertEquals(1, PrefService.instance().alarmPrefs().alarmList().size());
            assertFalse(PrefService.instance().alarmPrefs().personalAlarmSet(Enums.SportType.SOCCER).contains(Enums.AlarmType.END));
            start.step("drawer");
            assertTrue(start.step("tap Tickets").contains("1234567890123456"));
            start.step("drawer");
            start.step("tap Alarm settings");
            start.step("tap Soccer");
            // Tapping End turns it back on, and the switch beside the label shows as checked.
            start.step("tap End");
            assertTrue(PrefService.instance().alarmPrefs().personalAlarmSet(Enums.SportType.SOCCER).contains(Enums.AlarmType.END));
            assertTrue(((Switch) ((android.view.View) start.find("End").getParent()).findViewById(R.id.switchView)).isChecked());
        }
    }
}
