package appcore

/**
 * What the application lets the debug settings switch: crash-report collection, and the discard
 * of reports gathered before the user consented to their sending.
 */
interface DebugToggle {

    /** Switches the collection of crash reports on or off. */
    fun setDebugEnabled(isEnabled: Boolean)

    /** Drops the crash reports not yet sent, when the data-usage consent asks for it. */
    fun deleteUnsentReportsIfConsented()
}
