/*
 * Chat button action for a product. It first writes the product tracking code into the fragment's
 * tracking data under the product-name key, then records a chat-launch button interaction with
 * that data.
 */
package catalog.product

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.InteractionEvent

class OpenChatFunction(
    private val receiver: CatalogProductFragment
) : Function0<Unit> {

    override fun invoke() {
        val trackingData = receiver.trackingData
        val productTrackingCode = receiver.productTrackingCode
        trackingData.putKeyString(AnalyticsKey.WA_PRODUCT_NAME, productTrackingCode)
        val type = InteractionEvent.ComponentType.BUTTON
        val trackingData2 = receiver.trackingData
        Analytics.trackInteraction("PS-launch-chat", type, "PS-native", customData = trackingData2)
    }
}
