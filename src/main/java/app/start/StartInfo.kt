package app.start

/** What the online meeting service keeps about how its current call was started. */
class StartInfo {
    /** Why the call was (re)started; NONE once it is connected and nothing is pending. */
    enum class StartReason {
        NONE
    }
}
