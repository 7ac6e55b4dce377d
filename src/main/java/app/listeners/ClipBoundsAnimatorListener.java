/*
 * On each animation frame, blends a corner radius between startCornerRadius and endCornerRadius by
 * the animator's fraction. It then passes the fixed clipRect edges and that radius to the a method
 * of the target's c field.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import app.util.MathUtils;

import com.google.android.material.search.e_2;

public final class ClipBoundsAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final e_2 searchView;
    public final float startCornerRadius;
    public final float endCornerRadius;
    public final Rect clipRect;

    public ClipBoundsAnimatorListener(e_2 searchView, float startCornerRadius, float endCornerRadius, Rect clipRect) {
        this.searchView = searchView;
        this.startCornerRadius = startCornerRadius;
        this.endCornerRadius = endCornerRadius;
        this.clipRect = clipRect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        e_2 target = searchView;
        float lerped = MathUtils.lerp(startCornerRadius, endCornerRadius, valueAnimator.getAnimatedFraction());

        // getClass here only forces an early NullPointerException if c is null.
        target.c.getClass();

        // clipRect is read afresh on each frame, so changes to the shared Rect affect later
        // frames.
        target.c.a(this.clipRect.left, this.clipRect.top, this.clipRect.right, this.clipRect.bottom, lerped);
    }
}
