/*
 * Bundles the animatable values of a transform into a Lottie content model: an anchor point, a
 * position, a scale, an opacity and five float path values. The nine-argument constructor sets
 * each one once. The no-argument form sets all nine to null, so code that reads these fields must
 * allow for missing parts.
 */
package app.animation.keyframe;

import android.graphics.PointF;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.content.ContentModel;

public final class ShapeTransformContent implements ContentModel {
    public final AnimatablePointValue anchorPoint;
    public final AnimatablePathValue endOpacity;
    public boolean initialized = false;
    /**
     * Typed as the interface, so this field can hold either a plain point value or an
     * AnimatableSplitDimensionPathValue.
     */
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatablePathValue rotation;
    public final AnimatableVectorValue scale;
    public final AnimatablePathValue skew;
    public final AnimatablePathValue skewAngle;
    /**
     * Opacity animates as integers, unlike startOpacity and endOpacity, which are float path
     * values.
     */
    public final AnimatableOpacityValue opacity;
    public final AnimatablePathValue startOpacity;

    public ShapeTransformContent() {
        // The casts select the nine-argument constructor and leave every slot null.
        this((AnimatablePointValue) null, (AnimatableValue<PointF, PointF>) null, (AnimatableVectorValue) null, (AnimatablePathValue) null, (AnimatableOpacityValue) null, (AnimatablePathValue) null, (AnimatablePathValue) null, (AnimatablePathValue) null, (AnimatablePathValue) null);
    }

    /**
     * Argument order is not field order: four AnimatablePathValue slots follow opacity, namely
     * skew, skewAngle, startOpacity and endOpacity. Swapping two of them still compiles but stores
     * them in the wrong fields.
     */
    public ShapeTransformContent(AnimatablePointValue itemCollector, AnimatableValue<PointF, PointF> animatableValue, AnimatableVectorValue animatableVectorValue, AnimatablePathValue animatablePathValue, AnimatableOpacityValue animatableOpacityValue, AnimatablePathValue animatablePathValue2, AnimatablePathValue animatablePathValue3, AnimatablePathValue animatablePathValue4, AnimatablePathValue animatablePathValue5) {
        this.anchorPoint = itemCollector;
        this.position = animatableValue;
        this.scale = animatableVectorValue;
        this.rotation = animatablePathValue;
        this.opacity = animatableOpacityValue;
        this.skew = animatablePathValue2;
        this.skewAngle = animatablePathValue3;
        this.startOpacity = animatablePathValue4;
        this.endOpacity = animatablePathValue5;
    }

    @Override
    public final Content toContent(LottieDrawable host, LottieComposition composition, BaseLayer layer) {
        return null;
    }
}
