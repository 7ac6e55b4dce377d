package app.pelrivan;

import requests.SingleRequestTask;

import java.math.BigDecimal;

public interface PaymentRequestService {

    /**
     * BigDecimal keeps the amount exact, with no binary floating-point rounding.
     */
    SingleRequestTask createPayment(String reference, BigDecimal value, String showMeSwish);
}
