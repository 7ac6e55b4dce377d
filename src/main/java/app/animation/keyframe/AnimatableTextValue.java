/*
 * Turns the superclass's keyframe list into a Lottie TextKeyframeAnimation of DocumentData,
 * building a new animation on each call; the unchecked cast means the elements must be
 * DocumentData keyframes.
 */
package app.animation.keyframe;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;

import com.airbnb.lottie.model.DocumentData;

public final class AnimatableTextValue extends AbstractLogger {
    @Override
    public final BaseKeyframeAnimation<DocumentData, DocumentData> createValue() {
        return new TextKeyframeAnimation((List) this.keyframes);
    }

    public AnimatableTextValue(int i, Object keyframes) {
        super(i, keyframes);
    }
}
