/*
 * Turns the keyframe list stored by its superclass into a Lottie ShapeKeyframeAnimation, and each
 * createValue call builds a new animation object.
 */
package app.animation.keyframe;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;

public final class AnimatableDataValue extends AbstractLogger {
    @Override
    public final BaseKeyframeAnimation createValue() {
        return new ShapeKeyframeAnimation((List) this.keyframes);
    }

    public AnimatableDataValue(int i, Object keyframes) {
        super(i, keyframes);
    }
}
