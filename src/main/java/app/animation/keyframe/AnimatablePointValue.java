package app.animation.keyframe;

import android.graphics.PointF;

import java.util.List;

import app.animation.animator.KeyframeAnimation;
import app.animation.animator.PointKeyframeAnimation;

public final class AnimatablePointValue extends AbstractLogger {
    /**
     * Each call yields a separate PointF animation, so callers get no shared instance.
     */
    @Override
    public final KeyframeAnimation<PointF, PointF> createValue() {
        return new PointKeyframeAnimation((List) this.keyframes);
    }

    public AnimatablePointValue(int i, Object keyframes) {
        super(i, keyframes);
    }
}
