/*
 * Draws a full-width, surface-coloured row with an optional primary text at the start and an
 * optional secondary text at the end, inside the theme's padding. The box merges its descendants'
 * semantics, so accessibility services read the two texts as one node.
 */
package app.ui.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.semantics
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.Dimens

object TextPairRow {
    /**
     * JvmStatic and JvmName expose this to Java as a static method named composeTextPair. A null
     * text omits its Text entirely; with first null and second "5", only "5" shows, at the end.
     */
    @Composable
    @JvmStatic
    @JvmName("composeTextPair")
    fun composeTextPair(
        modifier: Modifier = Modifier,
        first: String?,
        firstColor: Color = AppColors.onSurface,
        second: String? = null,
        secondColor: Color = AppColors.onSurface,
    ) {
        // The empty semantics block adds no properties of its own and only groups the children for
        // accessibility.
        Box(
            modifier =
                modifier
                    .fillMaxWidth()
                    .background(AppColors.surface, RectangleShape)
                    .semantics(mergeDescendants = true) {},
        ) {
            Row(
                modifier =
                    Modifier.padding(
                        start = Dimens.paddingHorizontal,
                        top = Dimens.paddingTop,
                        end = Dimens.paddingHorizontal,
                        bottom = Dimens.paddingBottom,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                first?.let {
                    Text(text = it, color = firstColor, style = AppTheme.typography.primaryText)
                }
                // The weighted spacer takes all width left after the texts, which keeps first at
                // the start and second at the end even when one of them is absent.
                Spacer(modifier = Modifier.weight(1f))
                second?.let {
                    Text(text = it, color = secondColor, style = AppTheme.typography.secondaryText)
                }
            }
        }
    }
}
