/*
 * Takes a Product, writes its IBAN into the held Transfer as the destination, and then has the
 * presenter build its actions from that updated transfer.
 */
package app.dispatch4;

import app.loan.invoice.Transfer;
import app.payments.accounts.Product;
import func.throwing.ThrowingConsumer;

public final class PaymentAccountConsumer implements ThrowingConsumer {
  public final PaymentDetailsPresenter presenter;
  public final Transfer payment;

  public PaymentAccountConsumer(PaymentDetailsPresenter paymentDetailsPresenter, Transfer transfer) {
    this.presenter = paymentDetailsPresenter;
    this.payment = transfer;
  }

  @Override // func.throwing.ThrowingConsumer
  public final void accept(Object obj) {
    PaymentDetailsPresenter presenter = this.presenter;
    Transfer payment = this.payment;
    Product product = (Product) obj;
    // The transfer is changed in place, so buildActions and every other holder of this Transfer
    // see the new destination.
    payment.setTo(product.getIban());
    presenter.buildActions(payment);
  }
}
