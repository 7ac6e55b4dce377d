package app.ui6

/**
 * Follows what the user does on screen so that the session's inactivity timer can run: the
 * activities tell it when they pause and resume and when the user touches them.
 */
interface ScreenTracker {

    /** An activity of the app went to the background. */
    fun onActivityPaused()

    /** An activity of the app came to the foreground. */
    fun onActivityResumed()

    /** The user touched or typed in an activity; restarts the inactivity clock. */
    fun onUserInteraction()

    /** The user dismissed the warning that the session is about to time out. */
    fun onTimeoutWarningDismissed()

    /** A video meeting started; the session is kept alive while it lasts. */
    fun onMeetingConnected()
}
