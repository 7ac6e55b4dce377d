package app.animation.keyframe;

import java.util.List;

import app.animation.animator.DataKeyframeAnimation;
import app.animation.animator.KeyframeAnimation;

public final class AnimatableDataValue extends AbstractLogger {
    /**
     * The raw return type gives callers no compile-time value type.
     */
    @Override
    public final KeyframeAnimation createValue() {
        return new DataKeyframeAnimation((List) this.keyframes);
    }

    public AnimatableDataValue(int i, Object keyframes) {
        super(i, keyframes);
    }
}
