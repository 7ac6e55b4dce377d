/*
 * Effect cleanup that undoes one of two registrations, depending on kind. For kind 0 it detaches
 * an observer from a lifecycle owner. For any other kind it removes a deferred animation's state
 * from its Transition. The constructor only stores the three values, so the caller must pair each
 * kind with matching target and key types.
 */
package app.compose4;

import androidx.compose.runtime.DisposableEffectResult;

import androidx.lifecycle.LifecycleOwner;

import androidx.compose.animation.core.Transition;

public final class KindedDisposable implements DisposableEffectResult {
    public final int kind;
    public final Object target;
    public final Object key;

    public KindedDisposable(int kind, Object target, Object key) {
        this.kind = kind;
        this.target = target;
        this.key = key;
    }

    @Override
    public final void dispose() {
        // kind 0 expects target as LifecycleOwner and key as OnCreateObserver. Any other kind
        // expects a Transition and its DeferredAnimation.
        switch (this.kind){
            // If target is not a LifecycleOwner or key is not an OnCreateObserver, the cast throws
            // ClassCastException when dispose runs.
            case 0:
                ((LifecycleOwner) this.target).getLifecycle().removeObserver((OnCreateObserver) this.key);
                break;
            default:
                Transition.DeferredAnimation holder = (Transition.DeferredAnimation) this.key;
                Transition confirmationFragmentHolder = (Transition) this.target;
                // When the deferred animation holds no data, nothing is removed and dispose simply
                // returns.
                Transition.DeferredAnimation.DeferredAnimationData value = holder.getData$animation_core();
                if (value != null) {
                    Transition.TransitionAnimationState key = value.getAnimation();
                    // Removes the animation state itself, not the DeferredAnimation wrapper.
                    confirmationFragmentHolder.removeAnimation$animation_core(key);
                }
                break;
        }
    }


}
