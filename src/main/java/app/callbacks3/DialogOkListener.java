/*
 * Dialog click listener that runs the progress callback of an AttachmentProgressDialogFragment
 * when the button is pressed.
 */
package app.callbacks3;

import android.content.DialogInterface;

import app.ui.callbacks.SecondaryActionInvoker;

public final class DialogOkListener implements DialogInterface.OnClickListener {

    public final AttachmentProgressDialogFragment fragment;

    public DialogOkListener(AttachmentProgressDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface _dialogInterface, int _int) {
        SecondaryActionInvoker callback = fragment.getProgressCallback();
        // The callback is looked up on every click, and a null callback makes the click a no-op.
        if (callback != null) callback.invoke();
    }
}
