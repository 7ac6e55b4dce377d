package nb.features.products_common.nickname.ui

import android.view.View
import app.analytics2.Analytics
import app.analytics2.CustomData
import app.analytics2.InteractionEvent.ComponentType

/** The analytics events a product screen records, by flow ([FlagName]) and step. */
object AnalyticsFlag {

    enum class FlagName(val id: String) {
        EDIT_NICKNAME("edit-nickname"),
    }

    /** The step that ends a flow successfully. */
    const val EVENT_DONE = "done"
}

/** Sends the [event] step of flow [flag] as an analytics event, with the product it concerns. */
internal fun View.saveAnalyticsEvent(flag: AnalyticsFlag.FlagName, event: String, productId: String? = null) {
    val data = CustomData()
    data.putString("product_id", productId)
    Analytics.tracker.sendEvent("${flag.id}-$event", ComponentType.BUTTON, customData = data)
}
