/*
 * Slides the tab indicator between two tabs, with its two edges on different easing curves. The
 * leading edge moves ahead early and the trailing edge catches up at the end, so the indicator
 * stretches and then shrinks. Both end rectangles come from TabIndicatorInterpolator.a, and each
 * edge is interpolated separately.
 */
package tab.indicator;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import animation.Interpolation;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorSineAnimator extends TabIndicatorInterpolator {

    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View from, View to, float fraction, Drawable indicator) {
        RectF startBounds = TabIndicatorInterpolator.a(tabLayout, from);
        RectF endBounds = TabIndicatorInterpolator.a(tabLayout, to);
        float leftFraction;
        float rightFraction;
        // Equal left edges fall into the else branch.
        if (startBounds.left < endBounds.left) {
            // Moving right: left edge accelerates, right edge decelerates.
            double radians = fraction * Math.PI / 2.0;
            // At fraction 0.5 the angle is π/4, so the left edge has covered 1 − cos ≈ 0.29 of its
            // distance and the right edge sin ≈ 0.71. Both reach 1 at fraction 1.
            leftFraction = (float) (1.0 - Math.cos(radians));
            rightFraction = (float) Math.sin(radians);
        } else {
            // Moving left: left edge decelerates, right edge accelerates.
            double radians = fraction * Math.PI / 2.0;
            leftFraction = (float) Math.sin(radians);
            rightFraction = (float) (1.0 - Math.cos(radians));
        }
        Rect indicatorBounds = indicator.getBounds();
        // Edge positions are truncated to int before interpolation, while top and bottom are kept
        // from the drawable's current bounds.
        indicator.setBounds(
                Interpolation.lerp(leftFraction, (int) startBounds.left, (int) endBounds.left),
                indicatorBounds.top,
                Interpolation.lerp(rightFraction, (int)startBounds.right, (int)endBounds.right),
                indicatorBounds.bottom
        );
    }
}
