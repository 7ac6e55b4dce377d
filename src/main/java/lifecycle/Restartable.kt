package lifecycle

/**
 * A monitor that can stop its work and pick it up again: it is paused while the app is in the
 * background and resumed when the app comes back to the foreground.
 */
interface Restartable {

    fun pauseAll()

    fun resumeAll()

    /** The app came to the foreground: the work resumes. */
    fun onForeground() {
        resumeAll()
    }

    /** The app went to the background: the work pauses. */
    fun onBackground() {
        pauseAll()
    }
}
