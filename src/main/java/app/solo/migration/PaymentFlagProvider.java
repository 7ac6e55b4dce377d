/*
 * Supplies a Boolean payment flag, wrapped in F8.n_2, through getPaymentFlag.
 */
package app.solo.migration;

public interface PaymentFlagProvider {
  F8.n_2<Boolean> getPaymentFlag();
}
