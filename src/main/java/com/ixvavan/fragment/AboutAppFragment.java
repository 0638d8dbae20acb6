/*
 * Shows a bundled HTML about page in a WebView inside a pull-to-refresh layout. After the view is
 * created, a short timer turns the refresh spinner on, and its completion loads the asset page.
 * From then on the nested WebViewClient drives the spinner from its page start and finish
 * callbacks. Mailto links inside the page are not opened in the WebView; they are handed to a send
 * intent.
 */
package com.ixvavan.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout;
import com.ixvavan.AppBus;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.constants.ViewConstants;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.concurrent.TimeUnit;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class AboutAppFragment extends RxFragment {

    private SwipeRefreshLayout refreshView;
    private WebView webView;


    public static AboutAppFragment instance() {
        return new AboutAppFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initWebView runs first so the web client that turns the spinner off is in place before
        // any load starts.
        initWebView(view);
        // initRefreshView must run before the timer subscription below, because
        // RxSwipeRefreshLayout.refreshing(refreshView) reads the field as soon as the chain is
        // built. loadContent is the completion callback, so the page load begins only after the
        // single 100 ms tick has set the spinner; a timer error skips the load.
        initRefreshView(view);

        // show the refresh indicator after a short delay, then load the page
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .map(tick -> true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSwipeRefreshLayout.refreshing(refreshView),
                        throwable -> Debug.e(throwable),
                        this::loadContent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so the toolbar title and elevation are applied again whenever the
        // fragment becomes visible.
        AppBus.instance().setToolbarTitle(R.string.label_option_about_app);
        AppBus.instance().setToolbarElevation(ViewConstants.TOOLBAR_ELEVATION);
        AnalyticsService.instance().screen("About Application");
    }


    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);

        // Each pull gesture reloads whatever page the WebView is showing at that moment. The
        // subscription is bound to the fragment lifecycle.
        RxSwipeRefreshLayout.refreshes(refreshView)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .subscribe(nothing -> webView.reload());
    }

    private void initWebView(View view) {
        webView = (WebView) view.findViewById(R.id.webView);
        webView.setWebViewClient(new WebClient());
    }

    private void loadContent() {
        webView.loadUrl("file:///android_asset/about_app.html");
    }


    private class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for mailto URLs tells the WebView not to load them itself. Every
            // other URL returns false and loads normally.
            boolean override = false;

            if (url.startsWith("mailto:")) {
                override = true;

                MailTo mt = MailTo.parse(url);

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_EMAIL , new String[] { mt.getTo() });
                i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                // EXTRA_CC is wrapped in an array only when the link has a cc field; otherwise
                // null is stored.
                i.putExtra(Intent.EXTRA_CC, mt.getCc() == null ? null : new String[] { mt.getCc() });
                i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                startActivity(i);

                // The reload fires onPageStarted again, which turns the spinner on until
                // onPageFinished turns it off.
                view.reload();
            }

            return override;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The spinner follows page loading: on at start, off at finish. This covers the first
            // load, pull-to-refresh and the reload after a mailto link.
            refreshView.setRefreshing(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            refreshView.setRefreshing(false);
        }

    }

}
