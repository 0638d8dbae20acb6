/*
 * A header with one tab per cup round that reports user tab picks through an Rx subject. bind
 * reuses, adds or removes tabs to match the round list and schedules a delayed selection. bind and
 * selectTab detach the listener while they change tabs, so only selections made outside them reach
 * selectedTabPositionObservable.
 */
package com.ixvavan.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixvavan.R;
import com.ixvavan.model.CupRound;
import com.ixvavan.util.ViewUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class CupRosterHeaderView extends LinearLayout {
    private TabLayout tabsView;

    private OnTabSelectedListener tabSelectedListener;

    /**
     * A PublishSubject: subscribers get only the positions selected after they subscribe.
     */
    private PublishSubject<Integer> selectedTabPositionSubject = PublishSubject.create();

    public CupRosterHeaderView(Context context) {
        super(context);
        init();
    }

    public CupRosterHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_tabs, this);

        tabsView = findViewById(R.id.tabsView);

        tabSelectedListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTabPositionSubject.onNext(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    public void bind(List<CupRound> rounds, int selectedTabPosition) {
        // Detached so that tabs added or selected while rebuilding emit nothing.
        tabsView.removeOnTabSelectedListener(tabSelectedListener);

        for (int i = 0; i < rounds.size(); i++) {
            TabLayout.Tab tab = tabsView.getTabAt(i);
            CupRound cupRound = rounds.get(i);

            if (tab == null) {
                tab = tabsView.newTab();
                // A new tab is selected on add only if its index is the requested position.
                // Existing tabs keep their state until the delayed selectTab runs.
                tabsView.addTab(tab, i == selectedTabPosition);
            }

            tab.setText(cupRound.name);
        }

        // Remove surplus tabs from the end so indices stay valid
        for (int i = tabsView.getTabCount() - 1; i >= rounds.size(); i--) {
            tabsView.removeTabAt(i);
        }

        ViewUtils.adjustTabMode(tabsView, TabLayout.GRAVITY_CENTER);

        // After 100ms the requested tab is selected on the main thread. Binding to this view drops
        // the selection if the view detaches first.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> selectTab(selectedTabPosition),
                        Debug::e);

        tabsView.addOnTabSelectedListener(tabSelectedListener);
    }

    public void selectTab(int position) {
        tabsView.removeOnTabSelectedListener(tabSelectedListener);

        // Out-of-range positions return null and are ignored.
        TabLayout.Tab tab = tabsView.getTabAt(position);

        if (tab != null) {
            tab.select();
        }

        tabsView.addOnTabSelectedListener(tabSelectedListener);
    }

    public Observable<Integer> selectedTabPositionObservable() {
        return selectedTabPositionSubject;
    }
}
