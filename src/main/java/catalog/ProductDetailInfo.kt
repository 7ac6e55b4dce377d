package catalog

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import i7.b_2

class ProductDetailInfo : ActionCallback {

    @b_2(value = "call_to_actions")
    var callToActions: List<ProductDetail>? = null

    @b_2(value = "content_elements")
    var contentElements: ArrayList<ContentItem>? = null

    @b_2(value = "image_bank")
    var imageBank: ImageItem? = null

    @b_2(value = "display_name")
    var displayName: String? = null

    @b_2(value = "id")
    var id: String? = null

    @b_2(value = "unique_selling_proposition")
    var uniqueSellingProposition: String? = null

    @b_2(value = "tracking_code")
    var trackingCode: String? = null

    override fun perform() {
        callToActions?.let {
            list -> list.forEach { it.perform() }
        }
        contentElements?.let {
            list -> list.forEach { it.perform() }
        }
        imageBank?.perform()
        Preconditions.assertNotEmpty(displayName, "displayName")
        Preconditions.assertNotEmpty(id, "id")
        Preconditions.assertNotEmpty(uniqueSellingProposition, "uniqueSellingProposition")
        Preconditions.assertNotEmpty(trackingCode, "trackingCode")
    }

}
