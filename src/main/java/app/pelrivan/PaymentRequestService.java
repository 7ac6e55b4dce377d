/*
 * Creates a payment from a reference, an amount and a third string.
 */
package app.pelrivan;

import java.math.BigDecimal;

public interface PaymentRequestService {

    F8.a_2 createPayment(String reference, BigDecimal value, String showMeSwish);
}
