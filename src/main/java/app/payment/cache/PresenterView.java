package app.payment.cache;

import app.loan.invoice.Reservation;
import app.loan.invoice.Transfer;

/**
 * Screen contract for the presenter: text setters, loading control, and reservation and transfer
 * state the presenter reads back.
 */
public interface PresenterView {
    Reservation getReservation();

    Transfer getTransfer();

    void hideLoading();

    /** Empties the cached payments; the payment form calls it when it closes. */
    void clear();

    void setAccountNumber(String accountNumber);

    void setBankName(String bankName);

    void setLoading(boolean loading);

    void setMessage(String message);

    void setReference(String reference);

    void setReservation(Reservation reservation);

    void setTitle(String title);

    void setTransfer(Transfer transfer);

    void showMessage(String message);
}
