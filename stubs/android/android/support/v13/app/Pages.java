// Stand-in for com.android.support:support-v13 (not served by any registry): what both pager
// adapters share.
package android.support.v13.app;

import android.app.Fragment;

final class Pages {

    private Pages() {
    }

    /** Shows the menu of the page that becomes primary and hides the one of the page before. */
    static Fragment setPrimary(Fragment previous, Fragment next) {
        if (next != previous) {
            if (previous != null) {
                previous.setMenuVisibility(false);
            }
            if (next != null) {
                next.setMenuVisibility(true);
            }
        }
        return next;
    }
}
