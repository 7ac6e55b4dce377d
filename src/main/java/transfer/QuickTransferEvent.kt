/*
 * Pairs a source and target id for a quick transfer and builds a readable toString.
 */
package transfer

import app.transactions.PushUtils

class QuickTransferEvent(val fromId: String, val toId: String) {
    override fun toString(): String {
        return PushUtils.appendPair(StringBuilder("QuickTransferEvent{").append(fromId).append(" -> "), toId, "}")
    }
}
