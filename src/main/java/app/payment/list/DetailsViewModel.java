package app.payment.list;

import app.loan.invoice.Transfer;

/**
 * Adds nothing to PaymentItem2 and only fixes the constructor argument to a Transfer.
 */
public final class DetailsViewModel extends PaymentItem2 {
    public DetailsViewModel(Transfer transfer) {
        super(transfer);
    }

    /**
     * An e-invoice row carries its issuer's logo, which takes the place of the selection switch.
     */
    public boolean hasLogo() {
        return getCategory() != null;
    }
}
