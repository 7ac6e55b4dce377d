/*
 * Wraps the parsed result list and, when performed, calls perform on every product in list order.
 */
package app.product2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

class ProductResults : ActionCallback {

    @SerializedName("result")
    var results: List<TinkProduct>? = null
        get() = field!!.toList()
        private set

    override fun perform() {
        for (product in results!!) {
            product.perform()
        }
    }
}
