/*
 * Logs a fixed Tink error reason for cytezo data to analytics; the throwable it receives is
 * neither logged nor rethrown.
 */
package app.insights

import app.analytics2.Analytics
import func.throwing.ThrowingConsumer

object CytezoTinkErrorHandler : ThrowingConsumer<Throwable> {
	@Throws(Throwable::class)
	override fun accept(t: Throwable) {
		Analytics.tracker.logError(null, "cytezo_error", String.format("failed to get cytezo data, reason:%s", "TINK_ERROR" /* CytezoErrorType.TINK_ERROR.name */))
	}
}
