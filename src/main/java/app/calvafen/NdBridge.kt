/*
 * Receives calls from a web page's JavaScript and forwards each one to an abstract handler that a
 * subclass implements. The lifecycle signals show, ready and stopped all reach the single onEvent
 * handler as fixed JSON event strings. Every other call passes its arguments through unchanged.
 * The one-argument overloads of openView and fetchAndOpenFile pass null for the missing argument.
 * WebView runs these methods on a background thread, so handlers that touch views must move work
 * to the main thread.
 */
package app.calvafen

import android.webkit.JavascriptInterface

abstract class NdBridge {
    @JavascriptInterface
    fun setTitle(title: String?) {
        onTitle(title)
    }

    @JavascriptInterface
    fun show() {
        onEvent(SHOW_EVENT)
    }

    @JavascriptInterface
    fun reInitialize() {
        onReInitialize()
    }

    @JavascriptInterface
    fun ready() {
        onEvent(READY_EVENT)
    }

    @JavascriptInterface
    fun setLeftNavigationButtonType(buttonType: String) {
        onSetLeftNavigationButtonType(buttonType)
    }

    /**
     * The tab-bar call is routed to onSetNavBarVisible. Visibility arrives as text, and the
     * handler parses it.
     */
    @JavascriptInterface
    fun setTabBarVisible(isVisible: String) {
        onSetNavBarVisible(isVisible)
    }

    @JavascriptInterface
    fun setTitleBarVisible(isVisible: String) {
        onSetTitleBarVisible(isVisible)
    }

    @JavascriptInterface
    fun refreshCache(type: String) {
        onRefreshCache(type)
    }

    @JavascriptInterface
    fun loggedOut() {
        onLoggedOut()
    }

    /**
     * This overload calls onOpenView with json set to null, matching the two-argument form called
     * without data.
     */
    @JavascriptInterface
    fun openView(view: String?) {
        onOpenView(view, null)
    }

    @JavascriptInterface
    fun openView(view: String?, json: String?) {
        onOpenView(view, json)
    }

    @JavascriptInterface
    fun startSigning(signingId: String?) {
        onStartSigning(signingId)
    }

    @JavascriptInterface
    fun launchApp(json: String?) {
        onLaunchApp(json)
    }

    /**
     * The title is null here, so onFetchAndOpenFile must handle a missing title.
     */
    @JavascriptInterface
    fun fetchAndOpenFile(servicePath: String?) {
        onFetchAndOpenFile(servicePath, null)
    }

    @JavascriptInterface
    fun fetchAndOpenFile(servicePath: String?, title: String?) {
        onFetchAndOpenFile(servicePath, title)
    }

    @JavascriptInterface
    fun stopped() {
        onEvent(STOPPED_EVENT)
    }

    @JavascriptInterface
    fun extendBodyToScreenEdges() {
        onExtendBodyToScreenEdges()
    }

    @JavascriptInterface
    fun showErrorMessage(errorCode: String?) {
        onShowErrorMessage(errorCode)
    }

    abstract fun onTitle(title: String?)

    abstract fun onEvent(json: String)

    abstract fun onReInitialize()

    abstract fun onSetLeftNavigationButtonType(buttonType: String?)

    abstract fun onSetNavBarVisible(isVisible: String?)

    abstract fun onSetTitleBarVisible(isVisible: String?)

    abstract fun onRefreshCache(type: String?)

    abstract fun onLoggedOut()

    abstract fun onOpenView(view: String?, json: String?)

    abstract fun onStartSigning(signingId: String?)

    abstract fun onFetchAndOpenFile(servicePath: String?, title: String?)

    abstract fun onLaunchApp(json: String?)

    abstract fun onExtendBodyToScreenEdges()

    abstract fun onShowErrorMessage(errorCode: String?)

    companion object {
        const val JS_TAG: String = "NDBridge"

        // These three strings are the only values onEvent gets from this class. For example,
        // ready() delivers {"event":"ready"}.
        private const val READY_EVENT = "{\"event\":\"ready\"}"
        private const val STOPPED_EVENT = "{\"event\":\"stopped\"}"
        private const val SHOW_EVENT = "{\"event\":\"show\"}"
    }
}
