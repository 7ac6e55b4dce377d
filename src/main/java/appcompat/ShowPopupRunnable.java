/*
 * Shows the delegate's popup window anchored at the decor view, then brings the decor in. It fades
 * from transparent when animation is allowed, or is shown at once otherwise. Any earlier animator
 * is handled first, and a new fade animator is stored on the delegate until its listener clears
 * it.
 */
package appcompat;

import A2.Z_2;
import A2.n0_2;

import P5.R8_2;

import android.view.View;

public final class ShowPopupRunnable implements Runnable {
    public final AppCompatDelegateImpl popup;

    public ShowPopupRunnable(AppCompatDelegateImpl appCompatDelegateImpl) {
        this.popup = appCompatDelegateImpl;
    }

    @Override
    public final void run() {
        AppCompatDelegateImpl appCompatDelegateImpl = this.popup;
        appCompatDelegateImpl.popupWindow.showAtLocation(appCompatDelegateImpl.decor, 55, 0, 0);
        // An animator left over from an earlier show gets b called before a new one may replace
        // it.
        n0_2 animator = appCompatDelegateImpl.animator;
        if (animator != null) {
            animator.b();
        }
        View view;
        boolean z;
        // Fading needs all three conditions: the animate flag, a non-null animateTarget, and that
        // target already laid out.
        if (appCompatDelegateImpl.animate && (view = appCompatDelegateImpl.animateTarget) != null && view.isLaidOut()) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            // Fades the view in
            appCompatDelegateImpl.decor.setAlpha(0.0f);
            n0_2 fadeIn = Z_2.a(appCompatDelegateImpl.decor);
            fadeIn.a(1.0f);
            appCompatDelegateImpl.animator = fadeIn;
            // One callback restores full opacity and clears the stored animator; the other makes
            // the decor visible.
            fadeIn.d(new R8_2() {
                @Override
                public final void a() {
                    AppCompatDelegateImpl appCompatDelegateImpl2 = ShowPopupRunnable.this.popup;
                    appCompatDelegateImpl2.decor.setAlpha(1.0f);
                    appCompatDelegateImpl2.animator.d(null);
                    appCompatDelegateImpl2.animator = null;
                }

                @Override
                public final void c() {
                    ShowPopupRunnable.this.popup.decor.setVisibility(0);
                }
            });
            return;
        }
        // Without a fade, the decor is set opaque and visible directly.
        appCompatDelegateImpl.decor.setAlpha(1.0f);
        appCompatDelegateImpl.decor.setVisibility(0);
    }
}
