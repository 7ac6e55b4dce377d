package app.ui6

/** Turns the collection of crash reports on and off as the user's consent changes. */
interface CrashReportingControl {

    /** Collects and sends crash reports from now on when [enabled], stops doing so otherwise. */
    fun setEnabled(enabled: Boolean)

    /** Deletes the crash reports collected but not sent yet. */
    fun clear()
}
