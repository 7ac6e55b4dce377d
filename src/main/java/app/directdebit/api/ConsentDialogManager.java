/*
 * Contract for checking support and for creating, showing and clearing a dialog tied to the direct
 * debit fragment, each call given an application context.
 */
package app.directdebit.api;

import android.content.Context;

import app.directdebit3.DirectDebitFragment;

public interface ConsentDialogManager {
    boolean isSupported();

    F8.a_2 createDialog(Context appContext, androidx.fragment.app.Fragment fragment,
                        boolean shouldDismissOnOutsideTouch);

    void showDialog(Context appContext, DirectDebitFragment directDebitFragment,
                    boolean isEnrollment);

    void clearDialog(Context appContext);
}
