/*
 * Shows a two-line score for one score type of an event in a list row and animates values that
 * changed in a periodic update. scoreChanges compares the event's old and current score lists for
 * that type. bind then sets styles and text, runs the animations and calls consume on the event's
 * update stats.
 */
package com.ixvavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.model.Event;
import com.ixvavan.util.AnimationUtils;
import com.ixvavan.util.EventUtils;
import com.ixvavan.util.ViewUtils;

import java.util.List;

import ru.noties.debug.Debug;

public class ListItemScoreView extends FrameLayout {

    private TextView scoreTopView;
    private TextView scoreBottomView;

    public ListItemScoreView(Context context) {
        super(context);
        init();
    }

    public ListItemScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_list_item_score, this);
        scoreTopView = findViewById(R.id.scoreTopView);
        scoreBottomView = findViewById(R.id.scoreBottomView);
    }

    /**
     * scoreIndex is both the ScoreType ordinal and the index into scoreList and oldScoreList. Only
     * index 0 passes the event's leading team to the style; every other index uses NONE.
     */
    public void bind(int scoreIndex, Event event) {
        Enums.LeadingTeam leadingTeam = scoreIndex == 0 ? event.leadingTeam : Enums.LeadingTeam.NONE;
        Enums.ScoreType scoreType = Enums.ScoreType.values()[scoreIndex];
        Pair<Integer, Integer> scoreChanges = scoreChanges(event, scoreType);
        // POINTS are always green, while other types get the leading-team style from EventUtils.
        if (scoreType != Enums.ScoreType.POINTS) {
            EventUtils.setScoreTextViewStyle(leadingTeam, scoreTopView, scoreBottomView);
        } else {
            scoreTopView.setTextColor(ViewUtils.colorById(this, R.color.text_green));
            scoreBottomView.setTextColor(ViewUtils.colorById(this, R.color.text_green));
        }
        if (scoreChanges != null) {
            // Whether an old entry exists on each side decides which sides are preset to the
            // current score before the animations run.
            if (event.updateStats.oldScoreList().get(scoreIndex).size() > 0) {
                scoreTopView.setText(EventUtils.transformScore(event.scoreList.get(scoreIndex).get(0), scoreType));
            }
            if (event.updateStats.oldScoreList().get(scoreIndex).size() > 1) {
                scoreBottomView.setText(EventUtils.transformScore(event.scoreList.get(scoreIndex).get(1), scoreType));
            }
            // POINTS animate both sides together. Other types animate only the side that changed
            // and restore the leading-team style in the callback when that animation ends.
            if (scoreType == Enums.ScoreType.POINTS) {
                AnimationUtils.animatePointsScore(scoreTopView, EventUtils.transformScore(scoreChanges.first, scoreType));
                AnimationUtils.animatePointsScore(scoreBottomView, EventUtils.transformScore(scoreChanges.second, scoreType));
            } else {
                if (scoreChanges.first != null) {
                    new AnimationUtils().animateDefaultScore(scoreTopView, EventUtils.transformScore(scoreChanges.first, scoreType), () -> {
                        EventUtils.setScoreTextViewStyle(leadingTeam, scoreTopView, scoreBottomView);
                    });
                }
                if (scoreChanges.second != null) {
                    new AnimationUtils().animateDefaultScore(scoreBottomView, EventUtils.transformScore(scoreChanges.second, scoreType), () -> {
                        EventUtils.setScoreTextViewStyle(leadingTeam, scoreTopView, scoreBottomView);
                    });
                }
            }
            event.updateStats.consume();
        } else {
            // With no periodic change, each side shows its current score, or empty text when the
            // list has no entry for it.
            if (event.scoreList.get(scoreIndex).size() > 0) {
                scoreTopView.setText(EventUtils.transformScore(event.scoreList.get(scoreIndex).get(0), scoreType));
            } else {
                scoreTopView.setText("");
            }
            if (event.scoreList.get(scoreIndex).size() > 1) {
                scoreBottomView.setText(EventUtils.transformScore(event.scoreList.get(scoreIndex).get(1), scoreType));
            } else {
                scoreBottomView.setText("");
            }
        }
    }

    /**
     * Binds a raw score list. Null or empty clears both sides, a single entry sets only the top
     * text and leaves the bottom unchanged, and a null leadingTeam keeps the current style.
     */
    public void bind(List<Integer> score, Enums.LeadingTeam leadingTeam) {
        if (score != null && score.size() != 0) {
            if (leadingTeam != null)
                EventUtils.setScoreTextViewStyle(leadingTeam, scoreTopView, scoreBottomView);
            scoreTopView.setText(String.format("%d", score.get(0)));
            if (score.size() > 1)
                scoreBottomView.setText(String.format("%d", score.get(1)));
        } else {
            scoreTopView.setText("");
            scoreBottomView.setText("");
        }

    }

    public void clearScore() {
        scoreTopView.setText("");
        scoreBottomView.setText("");
    }

    /**
     * Returns the new values for the sides that changed, or null when there are no update stats,
     * the update is not PERIODIC, or nothing differs. Any exception from a missing list, a missing
     * entry or a null value is logged and leaves that side null. Example for MAIN: old [1, 0] and
     * new [1, 1] give (null, 1).
     */
    private Pair<Integer, Integer> scoreChanges(Event event, Enums.ScoreType scoreType) {
        Pair<Integer, Integer> result = null;
        if (event.updateStats != null && event.updateStats.sourceType == Enums.EventUpdateType.PERIODIC) {
            Integer top = null;
            Integer bottom = null;
            switch (scoreType) {
                case MAIN:
                    try {
                        if (!event.updateStats.oldScoreList().get(0).get(0).equals(event.scoreList.get(0).get(0))) {
                            top = event.scoreList.get(0).get(0);
                        }
                    } catch (Exception e) {
                        Debug.e("Faild to compare %s top score", scoreType);
                    }
                    try {
                        if (!event.updateStats.oldScoreList().get(0).get(1).equals(event.scoreList.get(0).get(1))) {
                            bottom = event.scoreList.get(0).get(1);
                        }
                    } catch (Exception e) {
                        Debug.e("Faild to compare %s bottom score", scoreType);
                    }
                    break;
                // MAIN reads index 0 of both lists, PERIOD index 1 and POINTS index 2.
                case PERIOD:
                    try {
                        if (!event.updateStats.oldScoreList().get(1).get(0).equals(event.scoreList.get(1).get(0))) {
                            top = event.scoreList.get(1).get(0);
                        }
                    } catch (Exception e) {
                        Debug.e("Faild to compare %s top score", scoreType);
                    }
                    try {
                        if (!event.updateStats.oldScoreList().get(1).get(1).equals(event.scoreList.get(1).get(1))) {
                            bottom = event.scoreList.get(1).get(1);
                        }
                    } catch (Exception e) {
                        Debug.e("Faild to compare %s bottom score", scoreType);
                    }
                    break;
                case POINTS:
                    // points are animated as a pair, so both sides are reported when either changes
                    try {
                        // Example: old [15, 30] and new [15, 40] give (15, 40), not (null, 40).
                        // One exception here leaves both sides null.
                        if (!event.updateStats.oldScoreList().get(2).get(0).equals(event.scoreList.get(2).get(0))
                                || !event.updateStats.oldScoreList().get(2).get(1).equals(event.scoreList.get(2).get(1))) {
                            top = event.scoreList.get(2).get(0);
                            bottom = event.scoreList.get(2).get(1);
                        }
                    } catch (Exception e) {
                        Debug.e("Faild to compare %s top score", scoreType);
                        Debug.e("Faild to compare %s bottom score", scoreType);
                    }
                    break;
            }

            if (top != null || bottom != null) {
                result = new Pair<>(top, bottom);
            }

        }
        return result;
    }

}
