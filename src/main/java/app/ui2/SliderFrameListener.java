/*
 * Passes every animator update to the static NccSliderButton.handleFrameUpdate, along with the
 * slider captured at construction; the listener itself holds nothing else.
 */
package app.ui2;

import android.animation.ValueAnimator;

import com.cydalia.ncc.NccSliderButton;

public final class SliderFrameListener implements ValueAnimator.AnimatorUpdateListener {
    public final NccSliderButton slider;

    public SliderFrameListener(NccSliderButton nccSliderButton) {
        this.slider = nccSliderButton;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        NccSliderButton.handleFrameUpdate(valueAnimator, this.slider);
    }
}
