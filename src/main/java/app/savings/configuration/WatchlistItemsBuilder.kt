/*
 * Fills a lazy list with one selectable row per watchlist option, each with a divider above it.
 * The row whose id matches selectedId shows a check icon, and tapping any row passes that row's id
 * to onSelect. The builder keeps no selection state of its own. The caller must rebuild it with a
 * new selectedId for the highlight to move.
 */
package app.savings.configuration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import compose.theme.Dimens
import nb.features.platformwidget.savings.R

class WatchlistItemsBuilder(
    private val watchlists: List<WatchlistSelectionOption>,
    private val selectedId: String?,
    private val onSelect: (String) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            items(watchlists) { watchlist ->
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.rowPadding),
                    color = colorResource(R.color.savings_widget_divider)
                )
                // When selectedId is null, no row matches, so nothing is highlighted.
                val isSelected = watchlist.id == selectedId
                // selectable comes before padding, so the padded area is part of the click target
                // as well.
                var modifier = Modifier
                    .selectable(
                        selected = isSelected,
                        onClick = { onSelect(watchlist.id) }
                    )
                    .fillMaxWidth()
                    .padding(Dimens.rowPadding)
                // SpaceBetween puts the name at the start and the icon at the far end of the row.
                Row(
                    modifier = modifier,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The same color is used for the text and the icon tint, so both match.
                    val primaryFontColor = colorResource(R.color.savings_widget_primary_font)
                    Text(
                        text = watchlist.name,
                        style = TextStyle(color = primaryFontColor, fontSize = Dimens.textSize),
                    )
                    if (isSelected) {
                        val icon = painterResource(R.drawable.savings_widget_watchlist_selected_icon)
                        // The icon has no content description because selectable already reports
                        // the selected state to accessibility services.
                        Icon(
                            painter = icon,
                            contentDescription = null,
                            tint = primaryFontColor,
                        )
                    }
                }
            }
        }
    }
}
