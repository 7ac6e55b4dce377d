/*
 * Groups three opacity-type animatable values, exposed as xAxis, yAxis and zAxis, with a
 * TextRangeUnits setting. The constructor sets all four once, in that order, and checks none of
 * them for null.
 */
package app.animation.keyframe;

import com.airbnb.lottie.model.content.TextRangeUnits;

public final class TransformHolder {
    public final TextRangeUnits keyframeData;
    public final AnimatableOpacityValue xAxis;
    public final AnimatableOpacityValue yAxis;
    public final AnimatableOpacityValue zAxis;

    public TransformHolder(AnimatableOpacityValue animatableOpacityValue, AnimatableOpacityValue animatableOpacityValue2, AnimatableOpacityValue animatableOpacityValue3, TextRangeUnits keyframeData) {
        this.xAxis = animatableOpacityValue;
        this.yAxis = animatableOpacityValue2;
        this.zAxis = animatableOpacityValue3;
        this.keyframeData = keyframeData;
    }
}
