/*
 * Forwards each frame of a value animation to NccSliderButton.handleAnimationUpdate, together with
 * the slider given at construction; the listener keeps no other state.
 */
package app.ui2;

import android.animation.ValueAnimator;

import com.cydalia.ncc.NccSliderButton;

public final class SliderAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final NccSliderButton slider;

    public SliderAnimationUpdater(NccSliderButton nccSliderButton) {
        this.slider = nccSliderButton;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        NccSliderButton.handleAnimationUpdate(valueAnimator, this.slider);
    }
}
