/*
 * Draws the host, draw and guest vote bars for an event. Each bar has a percentage balloon, a bar
 * whose height is scaled against the most-voted option, and a caption below. The constructor looks
 * up the three columns and gives each bar its default image. bind then hides the draw column when
 * the sport has no draw, fetches the votes, drops unusable ones, and binds each remaining vote to
 * its column on the main thread.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.model.Event;
import com.ixvavan.model.Vote;
import com.ixvavan.rest.RestService;
import com.ixvavan.util.EventUtils;
import com.ixvavan.util.ViewUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class VoteViewHolder extends RecyclerView.ViewHolder {

    /***************************************************************
     * Views
     */

    private LinearLayout hostVoteView;
    private LinearLayout drawVoteView;
    private LinearLayout guestVoteView;

    /***************************************************************
     * Initialize
     */

    public VoteViewHolder(View itemView) {
        super(itemView);

        this.hostVoteView = (LinearLayout) itemView.findViewById(R.id.hostVoteView);
        this.drawVoteView = (LinearLayout) itemView.findViewById(R.id.drawVoteView);
        this.guestVoteView = (LinearLayout) itemView.findViewById(R.id.guestVoteView);

        // The bar images are set before any data arrives, so the columns look right while the
        // votes load.
        init();
    }

    /***************************************************************
     * Public API
     */

    /**
     * Binds views.
     *
     * @param event Event.
     */
    public void bind(Event event) {
        // The draw column's visibility is set on every bind, because a recycled holder may come
        // from an event of a different sport.
        if (!event.sportType.hasDraw()) {
            this.drawVoteView.setVisibility(View.GONE);
        } else {
            this.drawVoteView.setVisibility(View.VISIBLE);
        }

        // bindView ends the request when the item view is detached, so late responses do not
        // update a recycled row. The filter drops NONE votes, and drops DRAW votes for sports
        // without a draw, before the sum and the highest vote are computed.
        RestService.instance().votes(event).compose(RxLifecycleAndroid.bindView(this.itemView))
                .flatMap(Observable::from)
                .filter(vote -> vote.voteType != Enums.VoteType.NONE && (event.sportType.hasDraw() || vote.voteType != Enums.VoteType.DRAW))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(votes -> {
                    // The sum and the highest vote are computed over the filtered list only, so
                    // the percentages and bar heights add up across the visible columns.
                    int sum = EventUtils.eventVotesSum(votes);
                    Vote highestVote = EventUtils.highestVote(votes);

                    // Columns with no matching vote in the response are left as they were.
                    Observable.from(votes)
                            .compose(RxLifecycleAndroid.bindView(this.itemView))
                            .subscribe(vote -> bindVote(event, vote, highestVote, sum), throwable -> Debug.e(throwable));
                }, throwable -> Debug.e(throwable));
    }

    /***************************************************************
     * Helpers
     */

    /**
     * Inits views.
     */
    private void init() {
        ImageView graphView = (ImageView) this.hostVoteView.findViewById(R.id.graphView);
        graphView.setImageResource(Enums.VoteType.HOST.bgRes());

        graphView = (ImageView) this.drawVoteView.findViewById(R.id.graphView);
        graphView.setImageResource(Enums.VoteType.DRAW.bgRes());

        graphView = (ImageView) this.guestVoteView.findViewById(R.id.graphView);
        graphView.setImageResource(Enums.VoteType.GUEST.bgRes());
    }

    /**
     * Binds vote.
     *
     * @param vote        Vote.
     * @param highestVote Highest vote.
     * @param sumOfVotes  Sum of votes.
     */
    private void bindVote(Event event, Vote vote, Vote highestVote, int sumOfVotes) {
        LinearLayout voteView = null;

        switch (vote.voteType) {
            case HOST:
                voteView = this.hostVoteView;
                break;

            case DRAW:
                voteView = this.drawVoteView;
                break;

            case GUEST:
                voteView = this.guestVoteView;
                break;

            case NONE:
                return;
        }

        // Balloon
        TextView balloonView = (TextView) voteView.findViewById(R.id.balloonView);
        if (sumOfVotes > 0) {
            // The value is a share of the sum with one decimal. For example, 10 votes out of 40
            // shows "25.0%".
            balloonView.setText(String.format("%.1f%%", ((float) vote.numberOfVotes / sumOfVotes) * 100f));
        } else {
            // A zero sum would divide by zero, so "0.0%" is shown instead.
            balloonView.setText(String.format("%.1f%%", 0f));
        }

        // Graph
        ImageView graphView = (ImageView) voteView.findViewById(R.id.graphView);
        graphView.setImageResource(vote.voteType.bgRes());

        ViewGroup.LayoutParams layoutParams = graphView.getLayoutParams();

        if (vote.numberOfVotes != 0 && highestVote != null) {
            // Bars are scaled so the highest vote fills item_large. With item_large at 100 px, a
            // highest vote of 40 and this vote at 10, the height is round(100 / 40 × 10) = 25 px.
            layoutParams.height = Math.round((float) ViewUtils.dimenById(this.itemView, R.dimen.item_large) / (float) highestVote.numberOfVotes * vote.numberOfVotes);
        } else {
            // A vote of zero, or having no highest vote, gets the small paragraph_xsmall height
            // instead of a zero-height bar.
            layoutParams.height = ViewUtils.dimenById(this.itemView, R.dimen.paragraph_xsmall);
        }

        // The changed params must be set back on the view so it is laid out again at the new
        // height.
        graphView.setLayoutParams(layoutParams);

        // Bottom text
        TextView bottomTextView = (TextView) voteView.findViewById(R.id.bottomTextView);
        // The host and guest columns use the event's two row texts as captions, and the draw
        // column uses the vote type's own name.
        switch (vote.voteType) {
            case HOST:
                bottomTextView.setText(event.rowOneText);
                break;
            case DRAW:
                bottomTextView.setText(vote.voteType.nameRes());
                break;
            case GUEST:
                bottomTextView.setText(event.rowTwoText);
                break;
        }
    }
}
