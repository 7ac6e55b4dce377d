/*
 * A one-shot attach listener. Once the anchor attaches to a window, it unregisters itself from the
 * anchor, then has the bottom navigation view request a fresh dispatch of window insets.
 */
package app.bottomnav;

import android.view.View;

public final class InsetsApplier3 implements View.OnAttachStateChangeListener {
    public final View anchor;
    public final BottomNavView bottomNav;

    public InsetsApplier3(View anchor, BottomNavView bottomNav) {
        this.anchor = anchor;
        this.bottomNav = bottomNav;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Unregistering here keeps any later attach of the anchor from triggering another inset
        // request.
        anchor.removeOnAttachStateChangeListener(this);
        bottomNav.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
