/*
 * Runs short view animations for live score and alarm changes through ViewPropertyAnimator. Each
 * one shrinks or dims a view, swaps its content in the end action, then restores it. The default
 * score animation then chains fade helpers, each a Runnable that starts the next animation when
 * its own ends. A caller-supplied Runnable runs after the last step.
 */
package com.ixvavan.util;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;

public class AnimationUtils {

    /**
     * Shrinks the view for 200 ms, then sets the text in green and grows it for 300 ms with
     * overshoot. It then fades out, in, out and in at 300 ms each, so the action runs about 1700
     * ms after the call.
     */
    public void animateDefaultScore(TextView view, String text, Runnable action) {
        view.animate()
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(200)
            .withEndAction(() -> {
                view.clearAnimation();
                view.setTextColor(ViewUtils.colorById(view, R.color.text_green));
                view.setText(text);

                // The fades are nested inside out: the outermost fadeOut runs first, and the
                // innermost fadeIn hands control to the action, giving two blinks.
                view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(300)
                    .setInterpolator(new OvershootInterpolator())
                    .withEndAction(
                        fadeOut(view,
                            fadeIn(view,
                                fadeOut(view,
                                    fadeIn(view, action)))))
                    .start();
            })
            .start();
    }

    /**
     * Only dims the view to 20% opacity and back, 200 ms each way, with the text swapped while it
     * is faint.
     */
    public static void animatePointsScore(TextView view, String text) {
        view.animate()
            .alpha(0.2f)
            .setDuration(200)
            .withEndAction(() -> {
                view.clearAnimation();
                view.setText(text);

                view.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start();
            })
            .start();
    }

    /**
     * Uses the same shrink, swap and grow pattern as the score, but shrinks in 100 ms. It swaps in
     * the state's icon and tint, and the action runs when the grow ends.
     */
    public static void animateAlarm(ImageView view, Enums.AlarmStateType state, Runnable action) {
        view.animate()
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(100)
            .withEndAction(() -> {
                view.clearAnimation();
                view.setImageResource(state.iconRes());
                view.setColorFilter(ViewUtils.colorById(view, state.colorRes()));

                view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(300)
                    .setInterpolator(new OvershootInterpolator())
                    .withEndAction(action)
                    .start();
            })
            .start();
    }

    // Private helpers

    private Runnable fadeOut(View view, Runnable action) {
        // Returns the step instead of running it, so steps can be nested. clearAnimation first
        // drops any animation still attached to the view.
        return () -> {
            view.clearAnimation();
            view.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(action)
                .start();
        };
    }

    private Runnable fadeIn(View view, Runnable action) {
        return () -> {
            view.clearAnimation();
            view.animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction(action)
                .start();
        };
    }
}
