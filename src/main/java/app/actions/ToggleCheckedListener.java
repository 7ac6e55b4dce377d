/*
 * Checked-change listener on the crossborder accounts screen. It copies the switch state into the
 * presenter's payment data as approved, and into the draft's crossborder form as transfer to own
 * account.
 */
package app.actions;

import android.widget.CompoundButton;

import app.loan.invoice.CrossBorder;
import app.loan.invoice.Reservation;
import app.crossborder.CrossBorderPaymentPresenter2;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public final CrossBorderAccountsFragment fragment;

   public ToggleCheckedListener(CrossBorderAccountsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      CrossBorderPaymentPresenter2 presenter = this.fragment.getPaymentPresenter();
      // The reservation is copied through its builder, changed there and set back, not edited in
      // place.
      Reservation.Builder builder = new Reservation.Builder(presenter.getPaymentData());
      builder.setApproved(checked);
      presenter.setPaymentData(new Reservation(builder));
      CrossBorder form = presenter.getPaymentDraft().getCrossBorder();
      // A draft without a crossborder form gets only the payment data update.
      if (form != null) {
         form.setTransferToOwnAccount(checked);
      }

   }
}
