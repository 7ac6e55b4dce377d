package app.tasks2;

import app.util.Toggleable;

/**
 * Action 0 disposes the context's disposable if it is set. Any other value re-enables a Toggleable
 * target.
 */
public final class DisposeRunnable implements I8.a_2 {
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
                G8.b_2 disposable = ((ProvisioningContext) this.target).disposable;
                if (disposable != null) {
                    disposable.dispose();
                }
                break;
            }
            default:
                ((Toggleable) this.target).setEnabled(true);
                break;
        }
    }
}
