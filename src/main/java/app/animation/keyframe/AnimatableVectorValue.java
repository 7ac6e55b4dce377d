package app.animation.keyframe;

import java.util.List;

import app.animation.animator.KeyframeAnimation;
import app.animation.animator.VectorKeyframeAnimation;
import app.animation.model.VectorData;

public final class AnimatableVectorValue extends AbstractLogger {
    /**
     * Returns a new vector animation on every call; keyframes must be a List or the cast fails.
     */
    @Override
    public final KeyframeAnimation<VectorData, VectorData> createValue() {
        return new VectorKeyframeAnimation((List) this.keyframes);
    }

    public AnimatableVectorValue(int i, Object keyframes) {
        super(i, keyframes);
    }
}
