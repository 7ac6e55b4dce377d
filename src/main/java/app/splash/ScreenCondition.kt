package app.splash

/** Keeps the splash screen shown while [isReady] answers true. */
fun interface ScreenCondition {

    /** True while the splash screen must stay on screen. */
    fun isReady(): Boolean
}
