/*
 * Turns query events from a MaterialSearchView into an RxJava Observable. Each subscription
 * installs a query listener on the view. Each typed change or submit then becomes a
 * MaterialSearchViewQueryEvent carrying the text and a submitted flag. Unsubscribing removes the
 * listener again, so the view stops holding the subscriber once it is done.
 */
package com.ixvavan.view;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class RxMaterialSearchView {

    @CheckResult
    @NonNull
    public static Observable<MaterialSearchTextChangeEvents.MaterialSearchViewQueryEvent> queryTextChangeEvents(@NonNull final MaterialSearchView view) {
        return Observable.create(new MaterialSearchTextChangeEvents(view));
    }

    /**
     * Runs once per subscriber. The view keeps a single query listener, so a later subscription
     * replaces the listener set by an earlier one.
     */
    public static class MaterialSearchTextChangeEvents implements Observable.OnSubscribe<MaterialSearchTextChangeEvents.MaterialSearchViewQueryEvent> {

        private final MaterialSearchView view;

        public MaterialSearchTextChangeEvents(MaterialSearchView view) {
            this.view = view;
        }

        @Override
        public void call(final Subscriber<? super MaterialSearchViewQueryEvent> subscriber) {
            MaterialSearchView.OnQueryTextListener listener = new MaterialSearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Events that arrive after unsubscribe are not delivered, and the listener
                    // returns false instead of true.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(new MaterialSearchViewQueryEvent(query, true));
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(new MaterialSearchViewQueryEvent(newText, false));
                        return true;
                    }
                    return false;
                }
            };

            view.setOnQueryTextListener(listener);

            // MainThreadSubscription runs onUnsubscribe on the main thread, so the listener is
            // cleared on the UI thread even when unsubscribe is called from another thread.
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    view.setOnQueryTextListener(null);
                }
            });
        }

        /**
         * submitted is true for events built in onQueryTextSubmit and false for those built in
         * onQueryTextChange.
         */
        public static class MaterialSearchViewQueryEvent {
            public String query;
            public boolean submitted;

            public MaterialSearchViewQueryEvent(String query, boolean submitted) {
                this.query = query;
                this.submitted = submitted;
            }
        }
    }
}
