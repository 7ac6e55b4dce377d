package app.animation.keyframe;

import java.util.List;

import app.animation.animator.KeyframeAnimation;
import app.animation.animator.OpacityKeyframeAnimation;

public final class AnimatableOpacityValue extends AbstractLogger {
    /**
     * Opacity is carried as Integer on both the keyframe side and the animated side.
     */
    @Override
    public final KeyframeAnimation<Integer, Integer> createValue() {
        return new OpacityKeyframeAnimation((List) this.keyframes);
    }

    public AnimatableOpacityValue(int i, Object keyframes) {
        super(i, keyframes);
    }
}
