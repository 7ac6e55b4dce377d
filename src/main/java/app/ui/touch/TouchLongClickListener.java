/*
 * Reports a long click as a token hit when the last touch lies inside the screen's bounds.
 */
package app.ui.touch;

import android.view.View;

public final class TouchLongClickListener implements View.OnLongClickListener {
    public final BeneficiaryScreen owner;

    public TouchLongClickListener(BeneficiaryScreen beneficiary) {
        this.owner = beneficiary;
    }

    @Override
    public final boolean onLongClick(View view) {
        BeneficiaryScreen beneficiary = this.owner;
        if (beneficiary.touchListener == null) {
            return false;
        } else if (beneficiary.bounds.contains((int) beneficiary.touchX, (int) beneficiary.touchY)) {
            beneficiary.touchListener.onTouched(beneficiary);
            return true;
        } else {
            return false;
        }
    }
}
