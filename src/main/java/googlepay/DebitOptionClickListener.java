/*
 * When the debit option is clicked, closes the AlertDialog and reports CardType.DEBIT to
 * callback.b.
 */
package googlepay;

import android.view.View;

import cards.CardType;

public final class DebitOptionClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final S8.b_2.a_2 callback;

    public DebitOptionClickListener(androidx.appcompat.app.AlertDialog dialog, S8.b_2.a_2 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the callback, and dismissing does not trigger an
        // OnCancelListener.
        dialog.dismiss();
        callback.b(CardType.DEBIT);
    }
}
