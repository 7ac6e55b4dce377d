/*
 * An animator listener that finishes an overlay transition. When the animation ends, it takes a
 * bitmap drawable off the container's overlay, shows the bottom navigation view, and then requests
 * window insets. The request goes out at once if the view is attached to a window, or on its next
 * attach through a one-shot InsetsApplier4 otherwise. Start, repeat and cancel do nothing.
 */
package app.bottomnav;

import android.animation.Animator;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

public final class OverlayFadeListener implements Animator.AnimatorListener {
    public final BottomNavView bottomNav;
    public final ViewGroup container;
    public final BitmapDrawable overlayDrawable;

    public OverlayFadeListener(ViewGroup container, BitmapDrawable overlayDrawable, BottomNavView bottomNav) {
        this.container = container;
        this.overlayDrawable = overlayDrawable;
        this.bottomNav = bottomNav;
    }

    /**
     * Nothing is needed here: Animator calls onAnimationEnd after onAnimationCancel, so cleanup
     * still runs on cancel.
     */
    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        this.container.getOverlay().remove(this.overlayDrawable);
        this.bottomNav.setVisibility(View.VISIBLE);
        BottomNavView bottomNav = this.bottomNav;
        // A detached view has no window to take insets from, so the request waits for the attach.
        if (bottomNav.isAttachedToWindow()) {
            bottomNav.requestApplyInsets();
        } else {
            // The bottom nav is both anchor and target, so the listener later removes itself from
            // the same view it was added to.
            bottomNav.addOnAttachStateChangeListener(new InsetsApplier4(bottomNav, bottomNav));
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
    }
}
