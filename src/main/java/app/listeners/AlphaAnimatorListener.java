/*
 * Copies each animated float into the FadingDrawable's alpha field and asks the drawable to
 * redraw, but only when the value has changed.
 */
package app.listeners;

import android.animation.ValueAnimator;

import app.drawable.FadingDrawable;

public final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final FadingDrawable drawable;

    public AlphaAnimatorListener(FadingDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float alpha = (Float) valueAnimator.getAnimatedValue();
        FadingDrawable target = drawable;

        // Equal values skip invalidateSelf, so a frame that repeats the previous value causes no
        // redraw.
        if (target.alpha != alpha) {
            target.alpha = alpha;
            target.invalidateSelf();
        }
    }
}
