/*
 * Decides what a click on a BeneficiaryScreen means from its last touch point: a token hit, a
 * touch near its location, or a miss. It reads and updates the screen's fields directly and
 * reports through its touch listener.
 */
package app.ui.touch;

import android.view.View;

public final class TouchClickListener implements View.OnClickListener {
    public final BeneficiaryScreen owner;
    public final AccountSelector callback;

    public TouchClickListener(BeneficiaryScreen beneficiary, AccountSelector detailsFragment) {
        this.owner   = beneficiary;
        this.callback = detailsFragment;
    }

    @Override
    public final void onClick(View view) {
        BeneficiaryScreen beneficiary = this.owner;
        // Clicks are ignored until a touch listener and location exist and the screen is active.
        if (beneficiary.touchListener != null && beneficiary.location != null && beneficiary.active) {
            boolean touchedToken = !callback.isBlocked
                    && beneficiary.bounds.contains((int) beneficiary.touchX, (int) beneficiary.touchY);
            int centerX = beneficiary.bounds.centerX();
            int centerY = beneficiary.bounds.centerY();

            double distance = BeneficiaryScreen.distance(centerX, centerY,
                    (int) beneficiary.touchX, (int) beneficiary.touchY);
            float clickRadius = beneficiary.clickRadius;
            // A touch near the bounds centre counts even when blocked: if distance returns 5 and
            // clickRadius is 10, this is a hit.
            touchedToken = touchedToken || (distance <= clickRadius);

            distance = BeneficiaryScreen.distance(beneficiary.location[0],
                    beneficiary.location[1],
                    (int) beneficiary.touchX,
                    (int) beneficiary.touchY);
            int locationRadius = beneficiary.locationRadius;
            boolean touchedView = (distance <= locationRadius);

            // A token hit wins over a location hit; active is cleared before the callback so later
            // clicks are ignored.
            if (touchedToken) {
                beneficiary.active = false;
                beneficiary.touchListener.onTouched(beneficiary);
            } else if (touchedView) {
                beneficiary.touchListener.onOutsideTouched();
            } else if (beneficiary.resetOnMiss) {
                beneficiary.active = false;
                beneficiary.touchListener.getClass();
                beneficiary.reset(false);
            }
        }
    }
}
