package app.payment.cache;

import app.rx.FeeRequestSingle;
import app.rx.operators2.ResultStream;
import payment.countries.TransferRequest;

/**
 * Fee lookups come in three forms: default, by token, and per transfer request.
 */
public interface PresenterModel {
    ResultStream observeResults();

    FeeRequestSingle fetchDefaultFee();

    FeeRequestSingle fetchFee(String token);

    FeeRequestSingle fetchTransferFee(TransferRequest request);
}
