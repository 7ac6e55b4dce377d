/*
 * Passes each frame's animated value from a ValueAnimator, as a float, to an
 * AnimationValueListener.
 */
package app.ui.touch;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationController.AnimationValueListener listener;

    public AnimationUpdateListener(AnimationController.AnimationValueListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes a float animator, such as those built by AnimationController.
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        this.listener.onAnimationValue(value);
    }
}
