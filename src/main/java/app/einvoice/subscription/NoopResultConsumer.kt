package app.einvoice.subscription

import app.identity.ReceiverOrder

/**
 * Accepts a ReceiverOrder and discards it; it has no side effects.
 */
object NoopResultConsumer : I8.e_2<ReceiverOrder> {

  override fun accept(it: ReceiverOrder) {
    // The result is ignored.
  }
}
