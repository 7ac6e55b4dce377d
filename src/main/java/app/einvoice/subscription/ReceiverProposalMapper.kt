/*
 * Map step for ReceiverProposalPresenter that returns the envelope's receiverProposals list,
 * making no copy of its own as ProductListMapper does.
 */
package app.einvoice.subscription

import app.identity.ReceiverProposal
import app.identity.ReceiverProposalsEnvelope
import io.reactivex.rxjava3.functions.Function

class ReceiverProposalMapper : Function<ReceiverProposalsEnvelope, MutableList<ReceiverProposal>> {


    override fun apply(result: ReceiverProposalsEnvelope): MutableList<ReceiverProposal> {
        return result.receiverProposals
    }
}
