/*
 * Button handler for the logout confirm dialog: on any button it calls the view model's
 * setBlockedInput with the stored LogoutMethod and LogoutReason.USER.
 */
package app.ui5;

import android.content.DialogInterface;

import app.appbar.AppBarViewModel;
import app.auth.token.LogoutMethod;
import app.auth.token.LogoutReason;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final LogoutConfirmDialog fragment;
    public final LogoutMethod request;

    public DialogConfirmListener(LogoutConfirmDialog fragment, LogoutMethod request) {
        this.fragment = fragment;
        this.request = request;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        fragment.getViewModel().setBlockedInput(request, LogoutReason.USER);
    }
}
