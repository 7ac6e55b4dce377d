/*
 * Sends web log entries to a WebLogService without blocking the caller. reportError fills a Weblog
 * with fixed values around the given url, view and message, and send launches one coroutine per
 * entry.
 */
package app.coroutines.handler

import app.weblog.Weblog
import app.weblog2.WebLogService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class WebLogReporter(
    private val weblogService: WebLogService,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * SupervisorJob keeps one failed send from cancelling the scope, so later sends still launch.
     */
    private val scope = CoroutineScope(ioDispatcher + SupervisorJob())
    private val sender = CoroutineExceptionHandler { _, _ -> }

    fun reportError(url: String, view: String, message: String) {
        send(
            Weblog(
                url,
                null,
                "500",
                message,
                "Mobile",
                view
            )
        )
    }

    fun send(weblog: Weblog) {
        // Any exception thrown by sendWeblog reaches the empty handler and is dropped.
        scope.launch(sender) { weblogService.sendWeblog(weblog) }
    }
}
