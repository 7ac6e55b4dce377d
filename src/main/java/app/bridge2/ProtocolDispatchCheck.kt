/*
 * Takes one message-and-kind pair from the PairProvider and adds the message to the session's
 * first buffer for JSON or second buffer for MessagePack. It returns that add's result, and the
 * casts throw if the pair holds other types.
 */
package app.bridge2

import app.logging3.UpMessage
import app.util4.PairProvider

class ProtocolDispatchCheck(private val pairSource: PairProvider, private val session: SessionManager) : () -> Boolean {
    override fun invoke(): Boolean {
        val (message, kind) = pairSource.getPair()
        return when (kind as ProtocolKind) {
            ProtocolKind.JSON -> session.firstBuffer.add(message as UpMessage) // add to A buffer
            ProtocolKind.MESSAGE_PACK -> session.secondBuffer.add(message as UpMessage) // add to B buffer
        }
    }

}
