/*
 * Animation listener for the delegate's decor view.
 */
package appcompat;

import A2.Z_2;
import A2.n0_2;

import P5.R8_2;

import android.view.View;

import java.util.WeakHashMap;

public final class PopupAnimatorListener extends R8_2 {
    public final AppCompatDelegateImpl delegate;

    public PopupAnimatorListener(AppCompatDelegateImpl delegate) {
        this.delegate = delegate;
    }

    /**
     * Resets the decor to full opacity, detaches this listener and clears the animator field, so
     * later code sees no animation in progress.
     */
    @Override
    public final void a() {
        AppCompatDelegateImpl appCompatDelegateImpl = this.delegate;
        appCompatDelegateImpl.decor.setAlpha(1.0f);
        appCompatDelegateImpl.animator.d(null);
        appCompatDelegateImpl.animator = null;
    }

    /**
     * Makes the decor visible and, when its parent is a View, passes that parent to Z_2.c_2.c.
     */
    @Override
    public final void c() {
        AppCompatDelegateImpl appCompatDelegateImpl = this.delegate;
        appCompatDelegateImpl.decor.setVisibility(0);
        if (appCompatDelegateImpl.decor.getParent() instanceof View) {
            View parent = (View) appCompatDelegateImpl.decor.getParent();
            WeakHashMap<View, n0_2> animators = Z_2.a;
            Z_2.c_2.c(parent);
        }
    }
}
