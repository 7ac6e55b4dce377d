/*
 * Wraps a PaymentResults value. toString prints only the class name with empty braces and never
 * the wrapped result.
 */
package app.payment6;

import app.loan.invoice.PaymentResults;

public final class PaymentCompleteEvent {
  public final PaymentResults event;

  public PaymentCompleteEvent(PaymentResults event) {
    this.event = event;
  }

  @Override
  public final String toString() {
    return "PaymentCompleteEvent{}";
  }
}
