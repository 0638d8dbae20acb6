/*
 * Handles barcodes read by the camera scanner and turns each one into a ticket code for the ticket
 * alarms setup flow. handleResult is the entry point: an empty result shows an error dialog. Codes
 * starting with "XX" or "XY" get their prefix and next two hex digits rewritten by transformCode
 * with the helpers hex2decimal and decimal2hex. Any other code is trimmed by checkLength against
 * the flavor's CodeInputConfig. onStart asks for camera permission before starting the camera,
 * onStop stops it, and the options menu offers manual code entry instead.
 */
package com.ixvavan.fragment.betting;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.zxing.Result;
import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.config.CodeInputConfig;
import com.ixvavan.util.AnalyticsUtils;

import hr.ixvemex.android.sisalscanner.SisalScannerBaseFragment;

import ru.noties.debug.Debug;

public class SisalScannerFragment extends SisalScannerBaseFragment {

    public static SisalScannerFragment instance() {
        return new SisalScannerFragment();
    }

    /**
     * A non-empty code opens the alarms setup only when a code input config exists and the
     * rewritten or trimmed code has at least minLength characters; shorter codes are dropped
     * without any message.
     */
    @Override
    public void handleResult(Result result) {
        super.handleResult(result);

        String code = result.getText();

        if (TextUtils.isEmpty(code)) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                .setTitle(R.string.dialog_title_error)
                .setMessage(getString(R.string.message_invalid_barcode))
                .setPositiveButton(R.string.dialog_button_close, (dialogInterface, i) -> dialogInterface.dismiss())
                .create()
                .show();
        } else {
            /// if is sisal ticket, transform scanned code
            if (code.startsWith("XX")) {
                // For example "XX0A1234" becomes "DD07DA1234" (see transformCode); "XY" codes are
                // rewritten the same way but get the prefix "DF".
                code = transformCode(code, "DD");
            } else if (code.startsWith("XY")) {
                code = transformCode(code, "DF");
            } else {
                /// extract only code needed and/or determine validity
                code = checkLength(code);
            }

            /// if no code input config do nothing
            if (FlavorConfig.instance().codeInputConfig() == null) return;

            /// show setup
            if (code.length() >= FlavorConfig.instance().codeInputConfig().minLength) {
                FlowService.instance().showTicketAlarmsSetup(Enums.TicketListType.TICKET_ALARMS_SETUP,
                                                             Enums.AlarmSetupSaveAction.ALARMS,
                                                             code,
                                                             true,
                                                             false);

                AnalyticsService.instance().event("Ticket scanned", AnalyticsUtils.ticketId(code));
            }
        }
    }

    /**
     * Codes up to maxLength characters, and all codes when no prefix list is set, pass through
     * unchanged. Longer codes are cut to the first maxLength-character window that starts at a
     * listed prefix, tried in list order. With no config it returns an empty string, and
     * handleResult then stops at its own null check.
     */
    private String checkLength(String code) {
        /// if no code input config do nothing
        CodeInputConfig config = FlavorConfig.instance().codeInputConfig();
        if (config == null) return "";

        if (code.length() <= config.maxLength) {
            return code;
        }

        if (null == config.codeInputBoxPrefixList) {
            return code;
        }

        for (String prefix: config.codeInputBoxPrefixList) {
            int prefixIndex = code.indexOf(prefix);

            if (-1 == prefixIndex) {
                // The lower-case form is searched only when the prefix as written is absent.
                prefixIndex = code.indexOf(prefix.toLowerCase());
            }

            // The window must fit inside the code. With maxLength 10 and prefix "AB",
            // "xxAB1234567890yy" gives index 2, and 12 <= 16, so "AB12345678" is returned.
            if (-1 != prefixIndex && config.maxLength + prefixIndex <= code.length()) {
                return code.substring(prefixIndex, prefixIndex + config.maxLength);
            }
        }

        return code;
    }

    /**
     * Replaces the first two characters with prefix and adds 2000 to the hex value in characters 2
     * and 3. For "XX0A1234": "0A" is 10, 2010 is "7DA", which is padded to "07DA", giving
     * "DD07DA1234".
     */
    private String transformCode(String code, String prefix) {
        int sisalHex = hex2decimal(code.substring(2, 4));
        String sisalHexTransaction = decimal2hex(2000 + sisalHex);

        // Only one zero is added, which pads a three-digit result to four digits.
        if (sisalHexTransaction.length() < 4) {
            final String zero = "0";
            sisalHexTransaction = zero + sisalHexTransaction;
        }

        return prefix + sisalHexTransaction + code.substring(4);
    }

    /**
     * Reads s as base-16 digits, most significant first, in either case. For example "0a" gives
     * 0*16 + 10 = 10.
     */
    public static int hex2decimal(String s) {
        String digits = "0123456789ABCDEF";
        s = s.toUpperCase();
        int val = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int d = digits.indexOf(c);
            val = 16*val + d;
        }
        return val;
    }

    /**
     * Builds the upper-case hex string by taking the remainder mod 16 as the next lower digit. For
     * example 2010 gives A (2010 % 16 = 10), then D (125 % 16 = 13), then 7, so the result is
     * "7DA". Zero is returned as "0" because the loop would leave it empty.
     */
    public static String decimal2hex(int d) {
        String digits = "0123456789ABCDEF";
        if (d == 0) return "0";
        String hex = "";
        while (d > 0) {
            int digit = d % 16;
            hex = digits.charAt(digit) + hex;
            d = d / 16;
        }
        return hex;
    }

    @Override
    public void onStart() {
        super.onStart();

        AppBus.instance().setToolbarTitle(R.string.actionbar_title_add_ticket);

        AnalyticsService.instance().event("Scan Ticket");

        // The camera starts only if permission is granted; a denial leaves the preview stopped,
        // and errors are only logged.
        FlowService.instance()
                   .rxPermissions()
                   .request(Manifest.permission.CAMERA)
                   .subscribe(result -> { if (result) startCamera(); }, e -> { Debug.e(e); });

        setHasOptionsMenu(true);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Exceptions from stopping the camera are logged so that leaving the screen does not
        // crash.
        try {
            stopCamera();
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.scanner, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other menu items return false so that other handlers can still process them.
        if (item.getItemId() == R.id.codeInputAction) {
            FlowService.instance().showCodeInput();

            return true;
        }

        return false;
    }
}
