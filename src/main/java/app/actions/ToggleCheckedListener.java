package app.actions;

import android.widget.CompoundButton;

import app.loan.invoice.CrossBorder;
import app.loan.invoice.Reservation;
import app.crossborder.CrossBorderPaymentPresenter;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public final CrossBorderAccountsFragment fragment;

   public ToggleCheckedListener(CrossBorderAccountsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      CrossBorderPaymentPresenter presenter = (CrossBorderPaymentPresenter)this.fragment.getPresenter();
      Reservation.Builder builder = new Reservation.Builder(presenter.paymentData);
      builder.approved = checked;
      presenter.paymentData = new Reservation(builder);
      CrossBorder form = presenter.paymentFormBuilder.build();
      if (form != null) {
         form.setTransferToOwnAccount(checked);
      }

   }
}
