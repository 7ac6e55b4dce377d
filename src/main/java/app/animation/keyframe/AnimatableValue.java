/*
 * Contract for an animatable model value: build its runtime keyframe animation, expose its
 * keyframes, and report whether it is static.
 */
package app.animation.keyframe;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import com.airbnb.lottie.value.Keyframe;

public interface AnimatableValue<K, A> {
    BaseKeyframeAnimation<K, A> createValue();

    List<Keyframe<K>> getKeyframes();

    boolean isStatic();
}
