/*
 * Works directly on the menu activity's fields. It swaps the splash for the game view, then flips
 * the container into place through two full turns while the depth falls from 310 to 0.
 */
package com.obsator.newsexymemorygame.ui;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.obsator.newsexymemorygame.FlipAnimation;

/**
 * Second half of the transition. It shows and focuses the game view, plays the decelerating flip,
 * and marks the game as started so onPause saves it.
 */
final class ShowGameRunnable implements Runnable {
    final BaseMenuActivity activity;

    ShowGameRunnable(BaseMenuActivity menu) {
        activity = menu;
    }

    @Override
    public void run() {
        // The pivot is the container's middle, so the container must already be laid out when this
        // runs.
        final float centerX = activity.container.getWidth() / 2.0f;
        final float centerY = activity.container.getHeight() / 2.0f;
        activity.splashView.setVisibility(View.GONE);
        activity.getGameView().setVisibility(View.VISIBLE);
        activity.getGameView().requestFocus();
        FlipAnimation flip = new FlipAnimation(0.0f, 720.0f, centerX, centerY, 310.0f, false);
        flip.setDuration(2000);
        // Keeps the last frame's matrix after the 2000 ms end; at 720 degrees and depth 0 that
        // frame is face on and at full size.
        flip.setFillAfter(true);
        flip.setInterpolator(new DecelerateInterpolator());
        activity.container.startAnimation(flip);
        activity.started = true;
    }
}
