package app.upload.config

/**
 * How the server wants a message sent, as answered by the send-type endpoint (Gson reads the
 * constant's name). A message that needs verification goes through a verified send; every other
 * one is sent directly. The second constant's name is a guess.
 */
enum class SendType {
    VERIFICATION_REQUIRED,
    DIRECT
}
