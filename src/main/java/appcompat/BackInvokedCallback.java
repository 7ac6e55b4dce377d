/*
 * Back callback that dispatches on kind: 0 sends onBackPressed to an AppCompatDelegateImpl, and
 * every other value calls d on a w6.b_2 target.
 */
package appcompat;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallback implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackInvokedCallback(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onBackInvoked() {
        // The target's type must match the kind, since each branch casts it.
        switch (this.kind) {
            case 0:
                ((AppCompatDelegateImpl) this.target).onBackPressed();
                break;
            default:
                ((w6.b_2) this.target).d();
                break;
        }
    }
}
