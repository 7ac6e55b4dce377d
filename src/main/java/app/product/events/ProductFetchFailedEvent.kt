/*
 * Wraps the error of a failed product fetch as an event value.
 */
package app.product.events

data class ProductFetchFailedEvent(val error: Throwable)
