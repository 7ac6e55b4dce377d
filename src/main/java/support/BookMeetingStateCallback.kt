package support

/**
 * Told when the book-a-meeting state changes; the value is the new state.
 */
fun interface BookMeetingStateCallback {
    operator fun invoke(value: Boolean)
}
