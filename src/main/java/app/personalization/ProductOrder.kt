/*
 * Places one product at a position with an optional hidden flag; Gson may leave the non-null
 * productId null when the key is absent, so perform checks it.
 */
package app.personalization

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

data class ProductOrder(
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("order")
    val order: Int,
    @SerializedName("hidden")
    val hidden: Boolean?
) : ActionCallback {
    override fun perform() {
        Preconditions.assertNotNull(productId, "product_id")
    }
}
