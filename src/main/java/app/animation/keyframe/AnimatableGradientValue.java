/*
 * Turns the keyframes held by its superclass into a Lottie GradientColorKeyframeAnimation, and
 * every createValue call constructs a separate animation over the same list.
 */
package app.animation.keyframe;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.GradientColorKeyframeAnimation;

public final class AnimatableGradientValue extends AbstractLogger {
    @Override
    public final BaseKeyframeAnimation createValue() {
        return new GradientColorKeyframeAnimation((List) this.keyframes);
    }

    public AnimatableGradientValue(int i, Object keyframes) {
        super(i, keyframes);
    }
}
