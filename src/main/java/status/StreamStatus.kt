package status

/** The state of the adviser's video stream in an online meeting. */
enum class StreamStatus {
    STARTED,
    /** The stream (a presentation) ended. */
    STOPPED
}
