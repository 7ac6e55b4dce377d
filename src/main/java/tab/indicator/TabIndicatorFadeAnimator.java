/*
 * Moves the tab indicator by fading instead of sliding. During the first half of the swipe it
 * stays over the from tab and fades out. At the halfway point it jumps to the to tab and fades
 * back in.
 */
package tab.indicator;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import animation.Interpolation;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorFadeAnimator extends TabIndicatorInterpolator {

    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View from, View to, float fraction, Drawable indicator) {
        // Use "from" for the indicator position until halfway; switch to "to" for the fade-in.
        RectF position = TabIndicatorInterpolator.a(tabLayout, fraction < 0.5f ? from : to);
        // Alpha goes from 1 to 0 over fractions 0 to 0.5 and from 0 to 1 over 0.5 to 1. It is
        // lowest exactly where the position switches tabs.
        float alpha = fraction < 0.5f ? Interpolation.lerpInRange(1.0f, 0.0f, 0.0f, 0.5f, fraction) : Interpolation.lerpInRange(0.0f, 1.0f, 0.5f, 1.0f, fraction);
        Rect indicatorBounds = indicator.getBounds();
        indicator.setBounds((int) position.left, indicatorBounds.top, (int) position.right, indicatorBounds.bottom);
        // Alpha is scaled to the 0–255 range Drawable.setAlpha takes. Only the left and right
        // bounds change, while top and bottom keep their current values.
        indicator.setAlpha((int) (alpha * 255.0f));
    }
}
