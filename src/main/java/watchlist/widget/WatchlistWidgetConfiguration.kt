/*
 * Stores which watchlist the widget shows; the fixed SerialName keeps the serialized name
 * independent of this class's package.
 */
package watchlist.widget

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.platformwidget.savings.watchlistwidget.model.configuration.WatchlistWidgetConfiguration")
data class WatchlistWidgetConfiguration(
    val selectedWatchlistId: String
)
