/*
 * Pairs a Message2 with a send type that may be absent.
 */
package jalnevik.validation

import app.messages2.Message2
import app.upload.config.SendType

data class MessageWithSendType(
    val message: Message2,
    val sendType: SendType?
)
