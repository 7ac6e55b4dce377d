package app.payment.cache;

import app.loan.invoice.PaymentDetails;
import payment.countries.ApprovedCountries;
import payment.countries.BankAddress;
import payment.countries.PaymentCodeList;
import payment.countries.TransferRequest;

/**
 * The cross-border payment service: BIC validation, the payment (purpose) codes, the fee of a
 * transfer and the countries a cross-border payment may go to.
 */
public interface PresenterModel {
    F8.i_2<BankAddress> validateBic(String bicId);

    F8.i_2<PaymentCodeList> fetchPaymentCodes();

    F8.i_2<PaymentDetails> postPaymentFees(TransferRequest paymentFeesRequest);

    S8.w_2<ApprovedCountries> fetchApprovedCountries();

    /**
     * Looks up the receiver's bank by its identifier (the BIC the payment data holds) through the BIC
     * validation endpoint; emits the bank's address.
     */
    default F8.i_2<BankAddress> lookupBank(String bankId) {
        return validateBic(bankId);
    }
}
