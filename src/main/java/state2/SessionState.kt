package state2

/**
 * Stage of an outside session the app hands over to (such as a signing app): posted on the bus
 * in a [app.state2.StateHolder] while the customer goes back and forth.
 */
enum class SessionState {
    /** The session was opened. */
    STARTED,

    /** The app came back to the front while the session runs. */
    RESUMED,

    /** The app went to the background while the session runs. */
    MINIMIZED,

    /** The session is over, with or without a result. */
    SESSION_ENDED
}
