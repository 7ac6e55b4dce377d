/*
 * Wraps the "receiver_proposals" list from a Gson payload and validates it by running perform() on
 * each proposal in list order. Equality and hashing defer to the list.
 */
package app.identity

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class ReceiverProposalsEnvelope : ActionCallback {
    /**
     * Reading this property before Gson or code assigns it throws
     * UninitializedPropertyAccessException.
     */
    @field:SerializedName("receiver_proposals")
    lateinit var receiverProposals: MutableList<ReceiverProposal>

    override fun perform() {
        for (proposal in receiverProposals) {
            proposal.perform()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceiverProposalsEnvelope) return false

        if (receiverProposals != other.receiverProposals) return false

        return true
    }

    override fun hashCode(): Int {
        return receiverProposals.hashCode()
    }

    override fun toString(): String {
        return "ReceiverProposalsEnvelope(receiverProposals=$receiverProposals)"
    }
}
