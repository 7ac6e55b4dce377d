/*
 * Carries notification items built from offers, together with the offers they came from, in offers
 * or offersV3. The default for each is an empty list, so one mapper fills only one of them.
 */
package app.flow

import app.display.One2OneOffer
import app.display.One2OneOffer2
import notifications3.NotificationItem

data class OfferNotificationItemsResponse(
    val notificationItems: ArrayList<NotificationItem>,
    val offers: List<One2OneOffer> = emptyList(),
    val offersV3: List<One2OneOffer2> = emptyList(),
) {
    override fun toString(): String {
        return buildString {
            append("GetOfferNotificationCenterItemsUseCaseResponse(")
            append("notificationItems=$notificationItems")
            append(", offers=$offers")
            append(", offersV3=")
            append(offersV3)
            append(")")
        }
    }
}
