/*
 * Supplies a new UpcomingPayments on each get, built with a CurrencyComparator for the view
 * model's variant, which is read again on every call.
 */
package app.accounts;

import app.loan.invoice.UpcomingPayments;
import app.products.CurrencyUtils;
import func.throwing.ThrowingSupplier;

public final class ModelSupplier implements ThrowingSupplier {
    public final UpcomingPaymentsViewModel viewModel;

    public ModelSupplier(UpcomingPaymentsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object get() {
        return new UpcomingPayments(new CurrencyUtils.CurrencyComparator(this.viewModel.getVariant()));
    }
}
