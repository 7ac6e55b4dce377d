// Stand-in for MPAndroidChart (not served here): only the members this app calls. Easing curves for the chart's
// animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    /** Moves at an even pace. */
    public static final EasingFunction Linear = input -> input;
}
