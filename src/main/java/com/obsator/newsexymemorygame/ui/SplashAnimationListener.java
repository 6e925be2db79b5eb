/*
 * Listener for the play-button flip that BaseMenuActivity builds. When the flip starts it plays
 * sound 1000 if sound is on; when it ends it posts ShowGameRunnable to the container instead of
 * running it inside the callback.
 */
package com.obsator.newsexymemorygame.ui;

import android.view.animation.Animation;

import app.lib.base.sound.SoundManager;

import com.obsator.newsexymemorygame.GameSettings;

// 翻转动画开始时播放音效,结束后切换到游戏界面
final class SplashAnimationListener implements Animation.AnimationListener {
    final BaseMenuActivity activity;

    SplashAnimationListener(BaseMenuActivity menuActivity) {
        activity = menuActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting runs the runnable on a later pass of the UI thread, after this animation
        // callback has returned.
        activity.container.post(new ShowGameRunnable(activity));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (GameSettings.getInstance().isSoundEnabled()) {
            SoundManager.getInstance().playSound(1000);
        }
    }

}
