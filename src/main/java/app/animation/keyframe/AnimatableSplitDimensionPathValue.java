/*
 * Makes one point animation out of two separate float values: createValue builds a
 * FloatKeyframeAnimation from each part and joins them in a SplitDimensionPathKeyframeAnimation.
 * It keeps no keyframe list of its own, so getKeyframes always throws, and it counts as static
 * only when both parts are.
 */
package app.animation.keyframe;

import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;

import com.airbnb.lottie.value.Keyframe;

public final class AnimatableSplitDimensionPathValue implements AnimatableValue<PointF, PointF> {
    public final AnimatablePathValue startValue;
    public final AnimatablePathValue endValue;

    public AnimatableSplitDimensionPathValue(AnimatablePathValue animatablePathValue, AnimatablePathValue animatablePathValue2) {
        this.startValue = animatablePathValue;
        this.endValue = animatablePathValue2;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createValue() {
        // Both parts must be non-null; startValue goes in as the first dimension and endValue as
        // the second.
        return new SplitDimensionPathKeyframeAnimation(this.startValue.createValue(), this.endValue.createValue());
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
        return this.startValue.isStatic() && this.endValue.isStatic();
    }
}
