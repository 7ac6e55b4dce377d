package app.compose4;

import androidx.compose.runtime.DisposableEffectResult;

import androidx.lifecycle.LifecycleOwner;

import o0.ConfirmationFragmentHolder;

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
        // expects a ConfirmationFragmentHolder and its Holder.
        switch (this.kind){
            case 0:
                ((LifecycleOwner) this.target).getLifecycle().removeObserver((OnCreateObserver) this.key);
                break;
            default:
                ConfirmationFragmentHolder.Holder holder = (ConfirmationFragmentHolder.Holder) this.key;
                ConfirmationFragmentHolder confirmationFragmentHolder = (ConfirmationFragmentHolder) this.target;
                ConfirmationFragmentHolder.Holder.Value value = (ConfirmationFragmentHolder.Holder.Value) holder.state.getValue();
                // With no current value in the holder's state, entries is left untouched.
                if (value != null) {
                    ConfirmationFragmentHolder.Key key = value.key;
                    confirmationFragmentHolder.entries.remove(key);
                }
                break;
        }
    }


}
