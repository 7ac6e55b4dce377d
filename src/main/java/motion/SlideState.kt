package motion

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * A horizontal slide-in: [timeline] is how far, in pixels, the sliding layer has moved in from its
 * start one full width to the left (0 = fully outside, its width = in place).
 */
class SlideState(val timeline: Animatable<Float, AnimationVector1D> = Animatable(0f))
