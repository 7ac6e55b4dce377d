/*
 * RxJava action with a two-way switch on an int tag. The target is cast inside each case, so a tag
 * that does not match the target's actual type throws ClassCastException when the action runs.
 */
package app.tasks2;

import android.view.View;
import io.reactivex.rxjava3.functions.Action;

/**
 * Action 0 disposes the context's disposable if it is set. Any other value re-enables a View
 * target.
 */
public final class DisposeRunnable implements Action {
    public final int action;
    public final Object target;

    public DisposeRunnable(int value, Object target) {
        this.action = value;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                io.reactivex.rxjava3.disposables.Disposable disposable = ((ProvisioningContext) this.target).getDisposable();
                // A context that holds no disposable is left untouched instead of failing on null.
                if (disposable != null) {
                    disposable.dispose();
                }
                break;
            }
            default:
                ((View) this.target).setEnabled(true);
                break;
        }
    }
}
