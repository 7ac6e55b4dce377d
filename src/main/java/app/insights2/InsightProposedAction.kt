/*
 * Holds a Gson-mapped action payload with an optional label, and perform() hands the work on to
 * that payload.
 */
package app.insights2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Objects

data class InsightProposedAction(
    @SerializedName("data") val data: InsightActionData,
    @SerializedName("label") val label: String?,
): ActionCallback, Serializable {
    override fun perform() {
        // Fails fast with a NullPointerException when the JSON left out data, before anything is
        // delegated.
        Objects.requireNonNull(data)
        data.perform()
    }
}
