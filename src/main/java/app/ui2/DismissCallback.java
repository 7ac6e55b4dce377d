/*
 * Popup dismiss listener that runs an optional action; with a null action, dismissal does nothing
 * here.
 */
package app.ui2;

import android.widget.PopupWindow;

import app.account.DispatchedAction;

public final class DismissCallback implements PopupWindow.OnDismissListener {
    public final DispatchedAction onDismiss;

    public DismissCallback(DispatchedAction dispatchedAction) {
        this.onDismiss = dispatchedAction;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        DispatchedAction dispatchedAction = this.onDismiss;
        if (dispatchedAction != null) {
            dispatchedAction.invoke();
        }
    }
}
