/*
 * Lets the user type a ticket code and fetch that ticket, with input rules taken from the flavor's
 * code-input config. initViews sets the input type and max length, and may pre-fill and lock a
 * single prefix. The submit view is enabled only while the text meets the minimum length and
 * starts with an allowed prefix. Submitting sends the code and the stored user credentials to the
 * ticket endpoint; success logs an analytics event and opens alarm setup for the returned ticket
 * id, while failure shows an error dialog. The options menu switches to the barcode scanner.
 */
package com.ixvavan.fragment.betting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.config.CodeInputConfig;
import com.ixvavan.constants.ViewConstants;
import com.ixvavan.model.ErrorMessage;
import com.ixvavan.rest.RestService;
import com.ixvavan.util.AnalyticsUtils;
import com.ixvavan.util.RestErrorUtil;
import com.ixvavan.util.ViewUtils;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class CodeInputFragment extends RxFragment {
    /**
     * Stays null when the flavor has no code-input config, which is why onStart and onStop check
     * it.
     */
    private EditText codeInputView;

    public static CodeInputFragment instance() {
        return new CodeInputFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so the framework calls onCreateOptionsMenu and routes the scanner action to
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.code_input, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.scannerAction) {
            FlowService.instance().showAddTicket(false);
            return true;
        }
        // Returning false leaves items this menu does not own to other handlers.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    private void initViews(View view) {
        final CodeInputConfig config = FlavorConfig.instance().codeInputConfig();
        // Without a config nothing is bound: no text rules apply and no click handler is attached,
        // so no request can be sent.
        if (config == null)
            return;

        codeInputView = (EditText) view.findViewById(R.id.codeInputView);
        // The flavor's input type is OR-ed with the no-suggestions flag so the keyboard offers no
        // word suggestions for codes.
        codeInputView.setInputType(config.inputType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // setFilters replaces any filters set in the layout, so this max length is the field's
        // only length limit.
        codeInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(config.maxLength)});

        // A prefix is pre-filled and protected only when exactly one is configured; with several,
        // the user must type one of them.
        if (config.codeInputBoxPrefixList != null && config.codeInputBoxPrefixList.size() == 1) {
            codeInputView.append(config.codeInputBoxPrefixList.get(0));
            blockDelete(config.codeInputBoxPrefixList.get(0));
        }

        final View submitView = view.findViewById(R.id.submitView);

        // textChanges emits the current text on subscribe, so the submit state is right from the
        // start. For example, with minLength 6 and prefixes ["AB"], "ab1234" enables submit, while
        // "ab12" and "xy1234" disable it.
        RxTextView.textChanges(codeInputView)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .map(charSequence -> {
                    boolean lengthRequirementMet = charSequence.length() >= config.minLength;
                    boolean prefixRequirementMet = false;
                    // A null prefix list accepts any prefix, and matching is case-insensitive. A
                    // non-null empty list leaves the prefix requirement unmet.
                    if (config.codeInputBoxPrefixList != null) {
                        for (String prefix: config.codeInputBoxPrefixList) {
                            if (charSequence.toString().toLowerCase().startsWith(prefix.toLowerCase())) {
                                prefixRequirementMet = true;
                                break;
                            }
                        }
                    } else {
                        prefixRequirementMet = true;
                    }
                    return lengthRequirementMet && prefixRequirementMet;
                })
                .subscribe(submitView::setEnabled, Debug::e);

        // Each click starts a new request. The inner subscription is cut at DESTROY_VIEW so a late
        // response does not touch a destroyed view.
        RxView.clicks(submitView)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid ->
                        RestService.instance().ticket(Enums.TicketListType.TICKET,
                                codeInputView.getText().toString(), PrefService.instance().getUserCredentials())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(ticket -> {
                                    AnalyticsService.instance().event("Ticket from code", AnalyticsUtils.ticketCode(codeInputView.getText().toString()));
                                    // Opens alarm setup for the ticket id returned by the server,
                                    // with the save action set to ALARMS.
                                    FlowService.instance().showTicketAlarmsSetup(Enums.TicketListType.TICKET_ALARMS_SETUP, Enums.AlarmSetupSaveAction.ALARMS, ticket.id,
                                            false, false);
                                    ViewUtils.hideKeyboard(codeInputView);
                                }, error -> {
                                    Debug.e(error);
                                    ViewUtils.hideKeyboard(codeInputView);
                                    showErrorPopup(error);
                                }));
    }

    private void showErrorPopup(Throwable throwable) {
        // A detached fragment has no activity to build the dialog from, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        ErrorMessage errorMessage = RestErrorUtil.parseError(getActivity(), throwable, getActivity().getString(R.string.dialog_network_error));
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                .setTitle(R.string.dialog_title_error)
                .setMessage(errorMessage.message)
                .setPositiveButton(R.string.dialog_button_close, (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    /**
     * Keeps the text starting with the given prefix. The cursor is first moved to the end, and any
     * edit that breaks the prefix resets the whole field to the prefix alone. For example, with
     * prefix "AB", deleting the B from "AB12" gives "A12", which is reset to "AB".
     */
    private void blockDelete(String prefix) {
        Selection.setSelection(codeInputView.getText(), codeInputView.getText().length());

        codeInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check is case-sensitive, unlike the submit check, which ignores case.
                if (!s.toString().startsWith(prefix)) {
                    // setText re-enters this watcher, but the new text starts with the prefix, so
                    // the re-entry stops after one pass.
                    codeInputView.setText(prefix);
                    Selection.setSelection(codeInputView.getText(), codeInputView.getText().length());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set on every start, so the toolbar is right again when the user returns to this screen.
        AppBus.instance().setToolbarTitle(R.string.actionbar_title_add_ticket);
        AppBus.instance().setToolbarElevation(ViewConstants.TOOLBAR_ELEVATION);

        AnalyticsService.instance().screen("Input Ticket Code");

        // Null when initViews returned early for a missing config.
        if (codeInputView != null) {
            codeInputView.requestFocus();
            ViewUtils.showKeyboard(codeInputView);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (codeInputView != null) {
            ViewUtils.hideKeyboard(codeInputView);
        }
    }
}
