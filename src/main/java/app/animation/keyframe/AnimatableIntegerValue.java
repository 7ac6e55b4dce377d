package app.animation.keyframe;

import java.util.List;

import app.animation.animator.IntegerKeyframeAnimation;
import app.animation.animator.KeyframeAnimation;

/**
 * Builds integer animations from the stored keyframes, which must be a List.
 */
public final class AnimatableIntegerValue extends AbstractLogger {
    @Override
    public final KeyframeAnimation<Integer, Integer> createValue() {
        // The raw List cast depends on keyframes being a List at runtime; anything else throws
        // ClassCastException.
        return new IntegerKeyframeAnimation((List) this.keyframes);
    }

    public AnimatableIntegerValue(int i, Object keyframes) {
        super(i, keyframes);
    }
}
