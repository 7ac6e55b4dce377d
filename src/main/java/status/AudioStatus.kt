package status

/** Whether the user's audio is live in an online meeting. */
enum class AudioStatus {
    CONNECTED,
    DISCONNECTED
}
