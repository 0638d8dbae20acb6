/*
 * Covers how a deep link becomes user credentials and which link reaches which screen.
 * parseUserCredentials is tested on its own, while the routing test feeds links through the
 * running app and reads only the title line.
 */
package com.ixvavan.fragment;

import android.net.Uri;

import com.ixvavan.Start;
import com.ixvavan.model.UserCredentials;
import com.ixvavan.util.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** How a link's credentials are read, and which links open which screen. */
@RunWith(RobolectricTestRunner.class)
public class LinkRulesTest {

    @Test
    public void aLinksCredentialsAreItsUsernameAndToken() {
        // Only username and token are read; other parameters are ignored.
        UserCredentials credentials = LoginUtil.parseUserCredentials(Uri.parse("tippmixradar://tickets?token=t&username=u&x=1"));
        assertEquals("u", credentials.userId);
        assertEquals("t", credentials.token);
        // Without the parameters, both fields come back null rather than empty.
        UserCredentials none = LoginUtil.parseUserCredentials(Uri.parse("tippmixradar://tickets"));
        assertNull(none.userId);
        assertNull(none.token);
    }

    private static String opened(Start start, String link) {
        start.step("link " + link);
        // Returns the title line after a second's wait.
        return start.step("wait 1000").split("\n")[0];
    }

    @Test
    public void theTicketListAndTicketLinksOpenTheirScreens() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            // A ticket link without an id, and a link with a foreign scheme, both leave the soccer
            // list open.
            assertEquals("[title] Soccer", opened(start, "tippmixradar://ticket?username=a&token=b"));
            assertEquals("[title] Soccer", opened(start, "other://tickets?username=a&token=b"));
            assertEquals("[title] Tickets", opened(start, "tippmixradar://tickets/online?username=a&token=b"));
            // A ticket id opens that ticket, titled with its id, above the ticket list, so back
            // returns to the list.
            assertEquals("[title] 2345678901234567", opened(start, "tippmixradar://ticket/2345678901234567?username=a&token=b"));
            start.step("back");
            assertTrue(start.screen().startsWith("[title] Tickets"));
        }
    }
}
