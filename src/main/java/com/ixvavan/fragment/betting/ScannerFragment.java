/*
 * Scans ticket barcodes with the camera and opens alarm setup for a recognised ticket code. On
 * each start it requests the camera permission; once granted, it puts a new scanner view into the
 * content container with the flavor's barcode formats and this fragment as the result handler.
 * onStop stops the camera. handleResult derives a code from the scanned text, then on the UI
 * thread either shows an invalid-barcode dialog or opens alarm setup and logs an analytics event.
 */
package com.ixvavan.fragment.betting;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.util.AnalyticsUtils;
import com.ixvavan.view.ScannerView;
import com.trello.rxlifecycle.components.RxFragment;

import ru.noties.debug.Debug;

/**
 * Shows camera preview and tries to find a ticket barcode on it.
 */
public class ScannerFragment extends RxFragment implements ScannerView.ResultHandler {
    /**
     * Prefix of QR ticket links; the ticket code is the scanned text with this prefix removed.
     */
    private static String FORMAT_QR = "http://tickets.example/";

    private ScannerView scannerView;
    private FrameLayout contentView;

    public static ScannerFragment instance() {
        return new ScannerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.scanner, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.codeInputAction) {
            FlowService.instance().showCodeInput();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scanner, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentView = (FrameLayout) view.findViewById(R.id.contentView);
    }

    @Override
    public void handleResult(Result rawResult) {
        // May be called off the main thread
        Debug.d(rawResult.getText());
        String ticketCode = null;

        // replace removes every occurrence of the prefix, not only the leading one.
        if (rawResult.getText().startsWith(FORMAT_QR)) {
            ticketCode = rawResult.getText().replace(FORMAT_QR, "");
        }

        // All-digit text overrides the QR rule, e.g. "12345" becomes the code, while "00123" is
        // dropped with no dialog. Text matching neither rule leaves the code null, which leads to
        // the invalid-barcode dialog.
        if (TextUtils.isDigitsOnly(rawResult.getText())) {
            ticketCode = rawResult.getText();

            // Numeric codes starting with 00 are ignored
            if (ticketCode.startsWith("00"))
                return;
        }

        final String code = ticketCode;
        // The dialog and navigation are UI work, so they are posted to the UI thread from the
        // possibly background callback.
        getActivity().runOnUiThread(() -> {
            if (TextUtils.isEmpty(code)) {
                 new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                    .setTitle(R.string.dialog_title_error)
                    .setMessage(getString(R.string.message_invalid_barcode))
                    .setPositiveButton(R.string.dialog_button_close, (dialog, which) -> dialog.dismiss())
                    .create().show();
            } else {
                FlowService.instance().showTicketAlarmsSetup(Enums.TicketListType.TICKET_ALARMS_SETUP,
                        Enums.AlarmSetupSaveAction.ALARMS, code, true, false);
                trackTicketScannedEvent(code);
            }
        });
    }

    private void trackTicketScannedEvent(String id) {
        AnalyticsService.instance().event("Ticket scanned", AnalyticsUtils.ticketId(id));
    }

    @Override
    public void onStart() {
        super.onStart();

        AppBus.instance().setToolbarTitle(R.string.actionbar_title_add_ticket);

        AnalyticsService.instance().screen("Scan Ticket");

        // Runs on every start, and each grant builds a new ScannerView.
        FlowService.instance().rxPermissions().request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        scannerView = new ScannerView(getActivity());
                        scannerView.setAspectTolerance(0.5F);

                        if (contentView != null) {
                            // Removing the old children keeps only one scanner preview in the
                            // container after repeated starts.
                            contentView.removeAllViews();
                            contentView.addView(scannerView);

                            scannerView.setFormats(FlavorConfig.instance().barcodeFormatList());
                            scannerView.setResultHandler(this);
                            scannerView.startCamera();
                        }
                    }
                }, Debug::e);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Null until the camera permission has been granted at least once.
        if (scannerView != null) {
            scannerView.stopCamera();
        }
    }
}
