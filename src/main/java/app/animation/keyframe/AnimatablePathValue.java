package app.animation.keyframe;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

public final class AnimatablePathValue extends AbstractLogger {
    public AnimatablePathValue() {
        super(0);
        // Not meant to be called; always throws.
        throw null;
    }

    /**
     * Each call returns a new FloatKeyframeAnimation built from this value's keyframes.
     */
    @Override
    public final FloatKeyframeAnimation createValue() {
        return new FloatKeyframeAnimation((List) this.keyframes);
    }

    public AnimatablePathValue(int i, Object keyframes) {
        super(i, keyframes);
    }
}
