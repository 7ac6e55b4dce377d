/*
 * Removes the tag named by menuAction from the presenter's payment data and stores the rebuilt
 * Reservation. It then shows that payment, with a flag that depends on the kind of edit, and posts
 * a PaymentDeletedEvent on the payment flow state.
 */
package app.dispatch4;

import app.events.PaymentDeletedEvent;
import app.loan.invoice.Reservation;
import app.payment5.PaymentVariant;
import func.throwing.ThrowingRunnable;

public final class PaymentSaveTask implements ThrowingRunnable {
  public final PaymentDetailsPresenter presenter;
  public final String menuAction;
  public final Boolean isDueDateChangeOnly;

  public PaymentSaveTask(PaymentDetailsPresenter paymentDetailsPresenter, String str, Boolean bool) {
    this.presenter = paymentDetailsPresenter;
    this.menuAction = str;
    this.isDueDateChangeOnly = bool;
  }

  @Override // func.throwing.ThrowingRunnable
  public final void run() {
    PaymentDetailsPresenter presenter = this.presenter;
    String menuAction = this.menuAction;
    Boolean isDueDateChangeOnly = this.isDueDateChangeOnly;
    // The builder starts from the current data, so only the tag changes, and the new Reservation
    // is stored before the view reads it back.
    Reservation.Builder builder = new Reservation.Builder(presenter.getPaymentData());
    builder.removeTag(menuAction);
    presenter.setPaymentData(new Reservation(builder));
    // The flag is true unless this is a recurring due-date change; in that case it follows
    // isDueDateChangeOnly, and a null Boolean would throw NullPointerException when unboxed.
    presenter.view().showPayment(presenter.getPaymentData(), !PaymentVariant.isRecurringDueDateChange(presenter.getVariant(), presenter.getFeatures(), presenter.payment, false) || isDueDateChangeOnly);
    presenter.getPaymentFlowState().post(new PaymentDeletedEvent());
  }
}
