package widgets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The kinds of home-screen widget the app offers; the widget registry stores ids by kind. */
@Serializable
@SerialName("nb.features.platformwidget.common.WidgetType")
enum class BraleNixConfig {
    SAVINGS_WATCHLIST,
}
