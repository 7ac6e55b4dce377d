/*
 * Sends a follow-up action for a shown offer and picks the service call by offer type: a
 * One2OneOffer goes to createInfoDialog with its id, and a One2OneOffer2 goes to
 * createDismissDialog with its metadata. Any other Displayable sends nothing.
 */
package offers

import app.display.Displayable
import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.ui.dialogs.Dependencies

class OfferSender(private val offerService: Dependencies) {

    fun sendOffer(offer: Displayable, actionUrl: String?, actionScreenId: String?) {
        var actionUrl = actionUrl
        var actionScreenId = actionScreenId
        // Explicit arguments win over the offer's status (its response code and label). If neither
        // supplies both, nothing is sent.
        if (actionUrl == null) {
            actionUrl = offer.status?.responseCode
            if (actionUrl == null) return
        }
        // Example: a given URL with a null screen id and a null status returns here without
        // sending.
        if (actionScreenId == null) {
            actionScreenId = offer.status?.responseLabel
            if (actionScreenId == null) return
        }
        // Errors thrown while building or subscribing are caught here, and errors emitted later go
        // to no-op consumers, so the caller never sees a failure.
        try {
            if (offer is One2OneOffer) {
                offerService.createInfoDialog(offer.id, actionUrl, actionScreenId)
                    .subscribe({}, IgnoreErrorConsumer)
            } else if (offer is One2OneOffer2) {
                offerService.createDismissDialog(
                    actionUrl, actionScreenId, offer.metadata
                ).subscribe({}, SilentErrorConsumer)
            }
        } catch (e: Throwable) {
            // failures are ignored
        }
    }
}
