package status

/** Where a chat message sent during an online meeting stands. */
enum class MessageStatus {
    /** Waiting in the queue to be sent. */
    QUEUED_MESSAGE,
    SENT_MESSAGE,
    SEND_ERROR
}
