/*
 * Holds the composable lambda that LazyListContent adds as the first item of the connections list.
 * It draws the PFM_Household_SelectConnectionToDelete string as full-width, padded, centred text,
 * using the app's title colour, size, weight and font.
 */
package app.bank.disconnect

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import faq.model.common.uitoolkit.R
import compose.theme.AppColors
import theme.AppFonts
import compose.theme.Dimens

/**
 * Composable content used by [LazyListContent].
 */
object ComposableHolder {

    /**
     * List item for the title of the list of connections.
     */
    val deleteConnectionItem: @Composable (LazyItemScope.() -> Unit) = @Composable {
        // The lambda has a LazyItemScope receiver so that it can be passed straight to
        // LazyListScope.item as its content. The body uses no member of that scope.
        Text(
            text = stringResource(id = R.string.PFM_Household_SelectConnectionToDelete),
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(Dimens.titlePadding),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = AppColors.titleTextColor(),
                fontSize = Dimens.titleTextSize,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.titleFontFamily,
            ),
        )
    }
}
