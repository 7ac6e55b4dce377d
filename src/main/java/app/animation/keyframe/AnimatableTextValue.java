package app.animation.keyframe;

import java.util.List;

import app.animation.animator.KeyframeAnimation;
import app.animation.animator.TextKeyframeAnimation;

import ui.drawing.DocumentData;

public final class AnimatableTextValue extends AbstractLogger {
    /**
     * Builds a text animation; the keyframes must hold DocumentData values for it to work.
     */
    @Override
    public final KeyframeAnimation<DocumentData, DocumentData> createValue() {
        return new TextKeyframeAnimation((List) this.keyframes);
    }

    public AnimatableTextValue(int i, Object keyframes) {
        super(i, keyframes);
    }
}
