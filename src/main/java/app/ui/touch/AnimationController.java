/*
 * Wraps a float ValueAnimator running 1 to 0 or 0 to 1, with optional end and per-value callback
 * interfaces that other classes implement.
 */
package app.ui.touch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class AnimationController {
    public final ValueAnimator animator;
    public AnimationController.AnimationEndListener endListener;

    /**
     * isUp true animates 1.0 down to 0.0; false animates 0.0 up to 1.0.
     */
    public AnimationController(boolean isUp) {
        if (isUp) {
            this.animator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        } else {
            this.animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        }

    }

    /**
     * endListener must be set before this call for an end callback to be attached; each call with
     * it set adds one more adapter to the same animator.
     */
    public final ValueAnimator buildAnimator() {
        if (endListener != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    endListener.onAnimationFinished();
                }
            });
        }

        return animator;
    }

    public interface AnimationEndListener {
        void onAnimationFinished();
    }

    public interface AnimationValueListener {
        void onAnimationValue(float value);
    }
}
