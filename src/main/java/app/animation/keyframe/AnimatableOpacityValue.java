/*
 * Holds keyframes through its superclass and builds an IntegerKeyframeAnimation from them, so its
 * values animate as whole integers, just as AnimatableIntegerValue's do.
 */
package app.animation.keyframe;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;

public final class AnimatableOpacityValue extends AbstractLogger {
    @Override
    public final BaseKeyframeAnimation<Integer, Integer> createValue() {
        return new IntegerKeyframeAnimation((List) this.keyframes);
    }

    public AnimatableOpacityValue(int i, Object keyframes) {
        super(i, keyframes);
    }
}
