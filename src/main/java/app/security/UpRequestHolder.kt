package app.security

import app.bridge2.ProtocolKind
import app.logging3.UpRequest

/**
 * One queued up-request of the data-collection SDK: the messages to send, the protocol they are
 * sent in and, when set, the time (epoch milliseconds) after which the request is dropped instead
 * of sent.
 */
data class UpRequestHolder(
    val upRequest: UpRequest,
    val protocolVersion: ProtocolKind,
    val expiresAt: Long? = null,
)
