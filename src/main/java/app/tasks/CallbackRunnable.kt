/*
 * Runs one of two deferred callbacks: kind 1 restarts the timeout of the service behind a
 * conference client's listener, and any other kind pushes a new language into a micro-web-app
 * fragment's WebView.
 */
package app.tasks

import app.call.CallInfo
import app.call.ConferenceClient
import app.webview.dispatchWindowEvent
import app.webview.setNativeConfig
import nb.features.microwebapps.view.CalvaFenFragment

/**
 * The kind picks the branch, and argument is cast to that branch's type. Kinds 0 (CameraX) and 2
 * (Fragment transitions) came from library internals and are in CallbackRunnableLibraryArms.kt.
 */
class CallbackRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                val client = target as ConferenceClient
                // With no listener, the timeout is left as it is.
                val listener = client.listener ?: return
                val callInfo = argument as CallInfo
                val service = listener.outer
                val runnable = service.timeoutRunnable
                val handler = service.timeoutHandler
                // Removing before reposting leaves one pending timeout, so each run moves the
                // deadline to 15 seconds from now; if either the handler or the runnable is null,
                // nothing is rescheduled.
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable)
                    handler.postDelayed(runnable, 15000L)
                }
            }

            else -> {
                val fragment = target as CalvaFenFragment
                val utils = fragment.webViewUtil
                val language = argument as String
                // The language is applied in order: through the WebView utility, then as a quoted
                // config value (en becomes "en"), then announced with a native-language-changed
                // window event that has no payload.
                utils.setLanguage(fragment.webView, language)
                setNativeConfig(fragment.webView, "language", "\"$language\"")
                dispatchWindowEvent(fragment.webView, "native-language-changed", null)
            }
        }
    }
}
