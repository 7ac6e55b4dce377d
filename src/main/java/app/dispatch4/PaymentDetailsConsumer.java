/*
 * Adds the source-account rows of a payment's details list from a collection of products. It looks
 * for a product that matches the transfer's source account; if it finds one, it adds a header plus
 * that product's summary and number. Otherwise it adds a header and the raw source account. In
 * both cases the same list and transfer then go to presenter.buildDetails.
 */
package app.dispatch4;

import com.cydalia.ncc.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import adapter.BankHeaderItem;
import adapter.LabelValueItem;
import app.loan.invoice.Transfer;
import app.payments.accounts.Product;
import app.products.ProductDisplay;
import func.throwing.ThrowingConsumer;

public final class PaymentDetailsConsumer implements ThrowingConsumer {
  public final PaymentDetailsPresenter presenter;
  public final ArrayList data;
  public final Transfer payment;

  public PaymentDetailsConsumer(PaymentDetailsPresenter paymentDetailsPresenter, ArrayList arrayList, Transfer transfer) {
    this.presenter = paymentDetailsPresenter;
    this.data = arrayList;
    this.payment = transfer;
  }

  @Override // func.throwing.ThrowingConsumer
  public final void accept(Object obj) {
    PaymentDetailsPresenter presenter = this.presenter;
    ArrayList data = this.data;
    Transfer payment = this.payment;
    Collection products = (Collection) obj;
    // An empty collection skips the loop and goes straight to the fallback rows.
    Iterator iterator = products.iterator();
    while (iterator.hasNext()) {
      Product product = (Product) iterator.next();
      // Only the first matching product is used: the method returns right after it, so later
      // matches are ignored and the fallback rows are not added.
      if (ProductDisplay.matchesAccount(product, payment.getFrom())) {
        // The summary text is built with the presenter's context.
        String from = product.getSummary(presenter.getContext());
        data.add(new BankHeaderItem(faq.model.common.uitoolkit.R.string.Transactions_From_Title, R.attr.ncc_primaryBackground));
        data.add(new LabelValueItem(from, faq.model.common.uitoolkit.R.string.G_Name, null));
        data.add(new LabelValueItem(product.getRawNumber(), faq.model.common.uitoolkit.R.string.G_AccountNumber, null));
        presenter.buildDetails(payment, data);
        return;
      }
    }
    // No product matches the source account: show the raw account instead
    data.add(new BankHeaderItem(faq.model.common.uitoolkit.R.string.Transactions_From_Title, R.attr.ncc_primaryBackground));
    // The fallback label names the source account rather than G_Name, because no product name is
    // known here.
    data.add(new LabelValueItem(payment.getFrom(), faq.model.common.uitoolkit.R.string.Payments_Household_FromAccount, null));
    presenter.buildDetails(payment, data);
  }
}
