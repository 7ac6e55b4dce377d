/*
 * Gson-mapped product detail: its callToActions, content blocks, an image bank and identifying
 * strings. perform first validates the nested objects and then requires the four strings to be
 * non-empty.
 */
package catalog

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class ProductDetailInfo : ActionCallback {

    @SerializedName(value = "call_to_actions")
    var callToActions: List<ProductDetail>? = null

    @SerializedName(value = "content_elements")
    var contentElements: ArrayList<ContentItem>? = null

    @SerializedName(value = "image_bank")
    var imageBank: ImageItem? = null

    @SerializedName(value = "display_name")
    var displayName: String? = null

    @SerializedName(value = "id")
    var id: String? = null

    @SerializedName(value = "unique_selling_proposition")
    var uniqueSellingProposition: String? = null

    @SerializedName(value = "tracking_code")
    var trackingCode: String? = null

    /**
     * A null list or a null imageBank is skipped, while displayName, id, uniqueSellingProposition
     * and trackingCode are always passed to assertNotEmpty.
     */
    override fun perform() {
        callToActions?.let {
            list -> list.forEach { it.perform() }
        }
        // Each ContentItem requires non-empty content and a title that is null or non-empty.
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
