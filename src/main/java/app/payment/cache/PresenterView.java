package app.payment.cache;

import app.loan.invoice.Reservation;
import app.loan.invoice.Transfer;

/**
 * The payment cache the payment steps share (implemented by PaymentsStore): the payment being
 * entered (a reservation), the selected transfer, and setters of single fields of the payment.
 */
public interface PresenterView {
    /** Empties the cached payments; the payment form calls it when it closes. */
    void clear();

    void setReference(String reference);

    /** The payment being entered across the payment steps; null while none is cached. */
    Reservation getActiveTransaction();

    void setActiveTransaction(Reservation reservation);

    /** Forgets the active payment and the selected payment. */
    void clearTransaction();

    Transfer getSelectedPayment();

    void setSelectedPayment(Transfer payment);

    /**
     * Setters of single fields of the active payment (no-ops while none is active), by its field
     * names: caption, group (bank country), headline (bank name), owner (own message), footer
     * (BIC) and approved (transfer to an own account).
     */
    void setCaption(String caption);

    void setGroup(String group);

    void setHeadline(String headline);

    void setOwner(String owner);

    void setFooter(String footer);

    void setApproved(boolean approved);

    /** Caches the bank (branch) code of the active payment (its summary field). */
    void updateBankCode(String bankCode);
}
