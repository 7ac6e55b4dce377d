package app.insights2

import app.callbacks4.ActionCallback
import i7.b_2
import java.io.Serializable
import java.util.Objects

data class InsightProposedAction(
    @b_2("data") val data: InsightActionData,
    @b_2("label") val label: String?,
): ActionCallback, Serializable {
    /**
     * Verifies data is present before delegating to it; label may be null.
     */
    override fun perform() {
        Objects.requireNonNull(data)
        data.perform()
    }
}
