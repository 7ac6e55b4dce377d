/*
 * Error handler for building payment details. It adds the fallback source-account rows to the
 * list, lets the presenter build the rest of the details with the same transfer, and then logs the
 * error to Analytics.
 */
package app.dispatch4;

import com.cydalia.ncc.R;

import java.util.ArrayList;

import adapter.BankHeaderItem;
import adapter.LabelValueItem;
import app.analytics2.Analytics;
import app.loan.invoice.Transfer;
import func.throwing.ThrowingConsumer;

public final class PaymentErrorConsumer implements ThrowingConsumer {
  public final PaymentDetailsPresenter presenter;
  public final ArrayList data;
  public final Transfer payment;

  public PaymentErrorConsumer(PaymentDetailsPresenter paymentDetailsPresenter, ArrayList arrayList, Transfer transfer) {
    this.presenter = paymentDetailsPresenter;
    this.data = arrayList;
    this.payment = transfer;
  }

  @Override // func.throwing.ThrowingConsumer
  public final void accept(Object obj) {
    PaymentDetailsPresenter presenter = this.presenter;
    ArrayList data = this.data;
    Transfer payment = this.payment;
    Throwable error = (Throwable) obj;
    // These rows match the no-match fallback in PaymentDetailsConsumer, so the details look the
    // same whether the product lookup failed or simply found nothing.
    data.add(new BankHeaderItem(faq.model.common.uitoolkit.R.string.Transactions_From_Title, R.attr.ncc_primaryBackground));
    data.add(new LabelValueItem(payment.getFrom(), faq.model.common.uitoolkit.R.string.Payments_Household_FromAccount, null));
    presenter.buildDetails(payment, data);
    // The error is logged only after buildDetails returns, so a throw from buildDetails skips the
    // report.
    Analytics.logException(error, "payment_error", "failed to extract payment details", null);
  }
}
