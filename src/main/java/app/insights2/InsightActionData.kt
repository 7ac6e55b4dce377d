package app.insights2

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

data class InsightActionData(@SerializedName("type") val type: InsightActionKind) : ActionCallback,
    Serializable {
    /** The action's kind, as the insight views read it (same as [type]). */
    val kind: InsightActionKind
        get() = type

    /**
     * Throws IllegalStateException when the type field was absent from the JSON.
     */
    override fun perform() {
        checkNotNull(type)
    }
}
