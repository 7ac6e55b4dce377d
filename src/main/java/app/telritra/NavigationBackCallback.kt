package app.telritra

/**
 * Receives the answer of the web app to a back navigation: true when the web app handled it
 * itself, false when the native screen should go back.
 */
fun interface NavigationBackCallback {
    fun onReceiveValue(handled: Boolean)
}
