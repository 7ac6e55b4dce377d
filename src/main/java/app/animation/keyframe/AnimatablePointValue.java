/*
 * Builds a Lottie PointKeyframeAnimation over the superclass's keyframe list to give a
 * PointF-valued animation; the list is cast unchecked, so its elements must be PointF keyframes.
 */
package app.animation.keyframe;

import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;

public final class AnimatablePointValue extends AbstractLogger {
    @Override
    public final BaseKeyframeAnimation<PointF, PointF> createValue() {
        return new PointKeyframeAnimation((List) this.keyframes);
    }

    public AnimatablePointValue(int i, Object keyframes) {
        super(i, keyframes);
    }
}
