/*
 * An animator listener that, once the animation ends, takes a bitmap drawable back off the
 * container's overlay. The other callbacks do nothing.
 */
package app.bottomnav;

import android.animation.Animator;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

public final class OverlayRemover implements Animator.AnimatorListener {
    public final ViewGroup container;
    public final BitmapDrawable overlayDrawable;

    public OverlayRemover(ViewGroup container, BitmapDrawable overlayDrawable) {
        this.container = container;
        this.overlayDrawable = overlayDrawable;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    /**
     * This also runs after a cancel, because Animator calls onAnimationEnd after
     * onAnimationCancel. The drawable therefore leaves the overlay however the animation stops.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        container.getOverlay().remove(overlayDrawable);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
