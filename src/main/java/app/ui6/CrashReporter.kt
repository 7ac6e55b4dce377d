/*
 * Passes each logged throwable to the application instance's reportError, skipped while instance
 * is null.
 */
package app.ui6

import app.logging.NonFatalLogger
import faq.model.common.uitoolkit.NbUiToolkitApplication

class CrashReporter : NonFatalLogger {

	override fun log(t: Throwable) {
		NbUiToolkitApplication.instance?.reportError(t)
	}
}
