/*
 * Logs the user in with a username and password. The submit view is enabled only while both fields
 * are non-empty, and the username field is pre-filled from the last stored username. login()
 * disables submit, shows the swipe-refresh spinner and sends the credentials. On success the
 * returned credentials are stored against the submitted username, an analytics event is logged and
 * a login event is posted on the app bus. On failure the spinner stops, submit is re-enabled and
 * an error dialog is shown.
 */
package com.ixvavan.fragment.betting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.ixvavan.AppBus;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.config.LoginInputConfig;
import com.ixvavan.model.ErrorMessage;
import com.ixvavan.model.LoginEntity;
import com.ixvavan.model.UserCredentials;
import com.ixvavan.rest.RestService;
import com.ixvavan.util.AnalyticsUtils;
import com.ixvavan.util.RestErrorUtil;
import com.ixvavan.util.ViewUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LoginFragment extends RxFragment {
    private EditText usernameView, passwordView;
    private SwipeRefreshLayout refreshView;
    private TextView submitView;
    /**
     * Username captured at submit time and read back when the response arrives.
     */
    private String submittedUsername;

    public static LoginFragment instance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);

        usernameView = (EditText) view.findViewById(R.id.usernameView);
        passwordView = (EditText) view.findViewById(R.id.passwordView);

        submitView = (TextView) view.findViewById(R.id.submitView);

        // The refresh layout serves as a loading indicator and is disabled here so the user cannot
        // start it by swiping.
        showLoading(false);

        submitView.setOnClickListener((v) -> login());

        initUsernamePasswordFields();
    }

    @Override
    public void onPause() {
        super.onPause();

        ViewUtils.hideKeyboard(passwordView);
    }

    private void initUsernamePasswordFields() {
        setLoginInputConfig();

        // combineLatest emits once both fields have produced a value. textChanges emits the
        // current text on subscribe, so submit starts disabled while either field is empty.
        Observable.combineLatest(RxTextView.textChanges(usernameView), RxTextView.textChanges(passwordView),
                (usernameCs, passwordCs) -> usernameCs.length() > 0 && passwordCs.length() > 0)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .subscribe(submitView::setEnabled, Debug::e);

        // Set after the text binding exists, so the pre-filled name counts and submit enables as
        // soon as a password is typed.
        String lastUser = PrefService.instance().getLastUsername();

        if (lastUser != null)
            usernameView.setText(lastUser);
    }

    private void setLoginInputConfig() {
        LoginInputConfig inputConfig = FlavorConfig.instance().loginInputConfig();

        if (inputConfig != null) {
            // A null max length leaves that field without a length filter from this config.
            if (inputConfig.usernameMaxLength != null)
                usernameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputConfig.usernameMaxLength)});

            if (inputConfig.passwordMaxLength != null)
                passwordView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputConfig.passwordMaxLength)});
        }
    }

    private void login() {
        hideKeyboard();
        showLoading(true);
        // Re-enabled by showErrorPopup on failure, or by any later text change through the
        // combineLatest binding.
        submitView.setEnabled(false);

        String username = usernameView.getText().toString();
        submittedUsername = username;
        String password = passwordView.getText().toString();

        LoginEntity loginEntity = new LoginEntity(username, password);

        // Both callbacks update views, so they are delivered on the main thread.
        RestService.instance().login(loginEntity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::storeUserCredentials,
                        e -> {
                            showErrorPopup(e);
                            Debug.e(e);
                        }
                );
    }

    private void hideKeyboard() {
        ViewUtils.hideKeyboard(passwordView);
    }

    /**
     * Turning the spinner on enables the layout before refreshing; turning it off stops refreshing
     * and then disables swipe again.
     */
    private void showLoading(boolean shouldShow) {
        if (shouldShow) {
            refreshView.setEnabled(true);
            refreshView.setRefreshing(true);
        } else {
            refreshView.setRefreshing(false);
            refreshView.setEnabled(false);
        }
    }

    private void showErrorPopup(Throwable throwable) {
        // Loading and submit state are reset before the activity check, so the form is usable
        // again even when no dialog can be shown.
        showLoading(false);
        submitView.setEnabled(true);

        if (getActivity() == null) {
            return;
        }
        ErrorMessage errorMessage = RestErrorUtil.parseError(getActivity(), throwable, getActivity().getString(R.string.dialog_network_error));
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                .setTitle(R.string.label_login)
                .setMessage(errorMessage.message)
                .setPositiveButton(R.string.dialog_button_close, (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    private void storeUserCredentials(UserCredentials userCredentials) {
        showLoading(false);
        // The username is the one captured when the request was submitted, not the field's current
        // text.
        PrefService.instance().storeUserCredentials(submittedUsername, userCredentials);

        AnalyticsService.instance().event("Online ticket - User logged in", AnalyticsUtils.loginParams(submittedUsername));

        AppBus.instance().postLoginEvent(true);
    }
}
