/*
 * Forwards each animated value of a float ValueAnimator to ProgressAnimation.update; the animator
 * must yield Float values, or the cast throws ClassCastException on the first frame.
 */
package app.listeners;

import android.animation.ValueAnimator;

import app.progress.ProgressAnimation;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressAnimation progressAnimator;

    public ProgressAnimatorListener(ProgressAnimation progressAnimator) {
        this.progressAnimator = progressAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        progressAnimator.update(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
