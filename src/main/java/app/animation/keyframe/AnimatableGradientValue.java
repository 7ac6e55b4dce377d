package app.animation.keyframe;

import java.util.List;

import app.animation.animator.GradientKeyframeAnimation;
import app.animation.animator.KeyframeAnimation;

public final class AnimatableGradientValue extends AbstractLogger {
    /**
     * Raw return type; each call creates a new gradient animation over these keyframes.
     */
    @Override
    public final KeyframeAnimation createValue() {
        return new GradientKeyframeAnimation((List) this.keyframes);
    }

    public AnimatableGradientValue(int i, Object keyframes) {
        super(i, keyframes);
    }
}
