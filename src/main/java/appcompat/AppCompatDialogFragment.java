/*
 * Dialog fragment that builds AppCompatDialog instances and applies its style setting through the
 * dialog's delegate.
 */
package appcompat;

import android.app.Dialog;
import android.os.Bundle;

public class AppCompatDialogFragment extends T2.e_2 {
    /**
     * Builds an AppCompatDialog with the theme id held in F0_3.
     */
    @Override
    public Dialog Ws(Bundle bundle) {
        return new AppCompatDialog(getContext(), F0_3);
    }

    /**
     * Other dialog types go to the superclass. Styles 1 and 2 only request feature 1; style 3
     * first adds window flags 24 and then requests feature 1; any other style changes nothing.
     */
    @Override
    public final void Zs(Dialog dialog, int style) {
        if (!(dialog instanceof AppCompatDialog)) {
            super.Zs(dialog, style);
            return;
        }
        AppCompatDialog appCompatDialog = (AppCompatDialog) dialog;
        if (style != 1 && style != 2) {
            if (style != 3) {
                return;
            } else {
                dialog.getWindow().addFlags(24);
            }
        }
        appCompatDialog.getDelegate().requestFeature(1);
    }
}
