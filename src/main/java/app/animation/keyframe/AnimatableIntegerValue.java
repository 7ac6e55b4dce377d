/*
 * Wraps integer keyframes kept by the superclass and, on each createValue call, builds a new
 * Lottie IntegerKeyframeAnimation that reads from that same list.
 */
package app.animation.keyframe;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public final class AnimatableIntegerValue extends AbstractLogger {
    @Override
    public final BaseKeyframeAnimation<Integer, Integer> createValue() {
        return new IntegerKeyframeAnimation((List) this.keyframes);
    }

    public AnimatableIntegerValue(int i, Object keyframes) {
        super(i, keyframes);
    }
}
