package app.widget.watchlist

import app.lookup.Lookup
import kotlinx.serialization.json.Json
import watchlist.widget.WatchlistWidgetConfiguration

/**
 * Kind 0 expects a Json and returns the encoded configuration. Any other kind expects a Lookup and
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
            else -> (it as Lookup).id == selectedListId
        }
    }
}
