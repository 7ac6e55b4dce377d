/*
 * Deserialized group of consents; perform() runs each contained item's perform() in list order.
 */
package consent3

import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

class ConsentGroup : ActionCallback {
    @SerializedName("size") val size: Int = 0
    @SerializedName("consents") val consents: List<ConsentItem> = emptyList()

    override fun perform() {
        consents.forEach { it.perform() }
    }
}
