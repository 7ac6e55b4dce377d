/*
 * Wraps a category code from JSON; perform only checks that the code was set.
 */
package app.insights2

import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

data class ActionableInsightCategory(
    @SerializedName("code")
    var categoryCode: String
) : ActionCallback {
    override fun perform() {
        checkNotNull(categoryCode)
    }
}
