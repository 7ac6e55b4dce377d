/*
 * Helpers for this package: a CurrencyAmount formatter for a given AppVariant, and a routine that
 * hands a coroutine failure to the registered ExceptionHandlers and then to the current thread's
 * uncaught exception handler.
 */
package app.dispatch4

import app.coroutine.internal.CoroutineExceptionInfo
import app.coroutine.internal.ExceptionHandlers
import app.factories.decimalPlaces
import app.factories.formatFractionOnly
import app.factories.formatRoundedDown
import app.loan.invoice.CurrencyAmount
import app.products.blankIfDefaultCurrency
import nb.common.config.AppVariant
import kotlin.coroutines.CoroutineContext

fun CurrencyAmount.formatAmount(variant: AppVariant): String {
	val currency = this.currency.blankIfDefaultCurrency(variant) ?: ""
	// The decimal count is raised to at least 2, so a whole or one-decimal amount still asks for
	// two fraction digits; a null currency label becomes blank.
	return formatRoundedDown(amount) +
		amount.formatFractionOnly(amount.decimalPlaces().coerceAtLeast(2)) +
		" " + currency
}

// Passes the exception to every registered handler, then to the current thread's uncaught exception handler.
internal fun handleCoroutineException(exception: Throwable, context: CoroutineContext) {
	for (handler in ExceptionHandlers.handlers) {
		try {
			handler.handleException(exception)
		} catch (t: Throwable) {
			// A failing handler does not stop the loop: its error goes straight to the uncaught
			// handler, wrapped with the original suppressed unless the handler rethrew the
			// original itself.
			val finalException = if (exception === t) {
				exception
			} else {
				RuntimeException("Exception while trying to handle coroutine exception", t)
					.also { it.addSuppressed(exception) }
			}
			val currentThread = Thread.currentThread()
			currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, finalException)
		}
	}
	// A failure to attach the context info is ignored so that the final report below still
	// happens.
	try {
		exception.addSuppressed(CoroutineExceptionInfo(context))
	} catch (_: Throwable) {
	}
	val currentThread = Thread.currentThread()
	currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
}
