/*
 * Builds a Lottie ScaleKeyframeAnimation, which animates ScaleXY values, from the keyframe list
 * kept by the superclass; each createValue call returns a new animation over that list.
 */
package app.animation.keyframe;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;
import com.airbnb.lottie.value.ScaleXY;

public final class AnimatableVectorValue extends AbstractLogger {
    @Override
    public final BaseKeyframeAnimation<ScaleXY, ScaleXY> createValue() {
        return new ScaleKeyframeAnimation((List) this.keyframes);
    }

    public AnimatableVectorValue(int i, Object keyframes) {
        super(i, keyframes);
    }
}
