/*
 * One watchlist that can be chosen: the label shown in its row and its id.
 */
package app.savings.configuration

data class WatchlistSelectionOption(
    val name: String,
    val id: String
)
