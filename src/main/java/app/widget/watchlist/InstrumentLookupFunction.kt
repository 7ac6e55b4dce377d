package app.widget.watchlist

import app.watchlist.model.Watchlist
import kotlinx.serialization.json.Json
import watchlist.widget.WatchlistWidgetConfiguration

/**
 * Kind 0 expects a Json and returns the encoded configuration. Any other kind expects a Watchlist and
 * returns whether its id matches. Other argument types throw on the cast.
 */
class InstrumentLookupFunction(private val selectedListId: String, private val kind: Int) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        return when (kind) {
            // Encodes a configuration that selects this list
            0 -> (it as Json).encodeToString(
                WatchlistWidgetConfiguration.serializer(),
                WatchlistWidgetConfiguration(selectedListId),
            )
            else -> (it as Watchlist).id == selectedListId
        }
    }

    companion object {
        /** The encoder of a widget configuration that selects the list [selectedListId]. */
        @JvmStatic
        fun withId(selectedListId: String): (Json) -> String =
            { json -> InstrumentLookupFunction(selectedListId, 0)(json) as String }
    }
}
