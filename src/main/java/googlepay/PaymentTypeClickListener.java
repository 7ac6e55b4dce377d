/*
 * Dialog click listener that sends its fixed CardType to callback.b, whatever button or item index
 * was pressed; it does not close the dialog itself.
 */
package googlepay;

import android.content.DialogInterface;

import cards.CardType;

public final class PaymentTypeClickListener implements DialogInterface.OnClickListener {

    public final S8.b_2.a_2 callback;
    public final CardType type;

    public PaymentTypeClickListener(S8.b_2.a_2 emitter, CardType type) {
        callback = emitter;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.b(type);
    }
}
