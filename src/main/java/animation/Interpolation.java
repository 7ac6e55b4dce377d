package animation;

import com.google.android.material.animation.AnimationUtils;

/**
 * Linear interpolation of animated values, handed to Material's AnimationUtils.
 */
public final class Interpolation {

    private Interpolation() {
    }

    /** The int between start (fraction 0) and end (fraction 1). */
    public static int lerp(float fraction, int start, int end) {
        return AnimationUtils.lerp(start, end, fraction);
    }

    /**
     * The float between startValue and endValue as fraction runs from startFraction to endFraction;
     * outside that range the nearer end value.
     */
    public static float lerpInRange(float startValue, float endValue, float startFraction, float endFraction,
                                    float fraction) {
        return AnimationUtils.lerp(startValue, endValue, startFraction, endFraction, fraction);
    }
}
