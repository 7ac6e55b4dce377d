package app.animation.keyframe;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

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

    /**
     * Static when there is no keyframe, or only one whose start and end values are the same.
     */
    public final boolean isStatic() {
        List<Keyframe<Float>> list = (List) this.keyframes;
        return list.isEmpty() || (list.size() == 1 && list.get(0).isStatic());
    }
}
