/*
 * Shows the missing players of the two teams in two side-by-side columns, each a nested
 * RecyclerView with its own SectionAdapter. bind builds the row wrappers for each team through
 * EventDetailsWrappersFactory's observable. Each stream is tied to the item view's lifetime, and
 * its results are delivered on the main thread into the adapter of the matching column. On failure
 * the error is logged and that column is emptied.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.ixvavan.R;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.EventDetailsWrappersFactory;
import com.ixvavan.list.wrapper.MissingPlayerWrapper;
import com.ixvavan.model.MissingPlayers;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.Collections;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class MissingPlayersViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView firstColumnView;
    private RecyclerView secondColumnView;

    private SectionAdapter<MissingPlayerWrapper> firstAdapter;
    private SectionAdapter<MissingPlayerWrapper> secondAdapter;

    public MissingPlayersViewHolder(View itemView) {
        super(itemView);
        firstColumnView = (RecyclerView) itemView.findViewById(R.id.firstColumnView);
        secondColumnView = (RecyclerView) itemView.findViewById(R.id.secondColumnView);

        firstAdapter = new SectionAdapter<>();
        firstColumnView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // Removing the item animator makes list replacements appear at once, with no change
        // animations.
        firstColumnView.setItemAnimator(null);
        firstColumnView.setAdapter(firstAdapter);

        secondAdapter = new SectionAdapter<>();
        secondColumnView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        secondColumnView.setItemAnimator(null);
        secondColumnView.setAdapter(secondAdapter);
    }

    public void bind(final MissingPlayers missingPlayers) {
        // Team 1 cells are aligned to the start and left edge and team 2 cells to the end and
        // right edge, so the two columns mirror each other. bindView ends the stream when the item
        // view is detached. A later bind does not cancel an earlier subscription, so results are
        // applied in the order they arrive.
        EventDetailsWrappersFactory.createMissingPlayerWrappers(missingPlayers.team1List, Gravity.START | Gravity.LEFT)
                .compose(RxLifecycleAndroid.bindView(itemView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(missingPlayerWrappers -> firstAdapter.updateList(missingPlayerWrappers),
                        throwable -> {
                            // Replacing the column with an empty list keeps players from a
                            // previous bind from staying on screen after a failure.
                            Debug.e(throwable);
                            firstAdapter.updateList(Collections.emptyList());
                        });

        EventDetailsWrappersFactory.createMissingPlayerWrappers(missingPlayers.team2List, Gravity.END | Gravity.RIGHT)
                .compose(RxLifecycleAndroid.bindView(itemView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(missingPlayerWrappers -> secondAdapter.updateList(missingPlayerWrappers),
                        throwable -> {
                            Debug.e(throwable);
                            secondAdapter.updateList(Collections.emptyList());
                        });
    }
}
