package app.animation.keyframe;

import java.util.List;

import app.animation.animator.KeyframeAnimation;

import ui.drawing.Keyframe;

/**
 * K is the keyframe value type and A is the animated output type.
 */
public interface AnimatableValue<K, A> {
    KeyframeAnimation<K, A> createValue();

    List<Keyframe<K>> getKeyframes();

    boolean isStatic();
}
