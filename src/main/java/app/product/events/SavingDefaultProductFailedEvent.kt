/*
 * Wraps the error from a failed save of the default product as a value.
 */
package app.product.events

data class SavingDefaultProductFailedEvent(val error: Throwable)
