/*
 * Records one action taken on an insight, keyed by insight id; insightActionType is transient, so
 * it is never written to or read from JSON.
 */
package app.insights2

import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

 data class InsightAction(
    @SerializedName("insight_action") private val insightAction: String,
    @SerializedName("insight_id") val insightId: String,
    @Transient val insightActionType: InsightActionKind
) : ActionCallback {
    /**
     * The checks run on construction as well as on an explicit perform call.
     */
    init {
        perform()
    }
    override fun perform() {
        checkNotNull(insightAction)
        checkNotNull(insightId)
    }
}
