/*
 * Shows one centred line of text for an empty product list, choosing the message from the widget
 * type and tagging the Text for UI tests.
 */
package app.disturbance

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.personalization.SettingsEntry.WidgetType
import compose.theme.AppColors
import compose.theme.ButtonTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R
import nb.features.mmf.R as AppResources

@Composable
fun ColumnScope.ProductListEmptyText(productType: WidgetType) {
    // The header text is chosen by the widget type's position in its enum
    val buttonText: String = when (productType.ordinal) {
        // Ordinals 2 and 3 share the accounts-and-cards header and 4 gets the loans header. Any
        // other ordinal yields an empty string, so the Text still renders but shows nothing.
        // Reordering WidgetType's constants changes which message appears.
        2, 3 -> stringResource(R.string.MoneyTab_NoAccountsCards_Header)
        4 -> stringResource(R.string.MoneyTab_NoLoans_Header)
        else -> ""
    }
    Text(
            text = buttonText,
            modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .testTag(AppResources.id.compose_product_list_empty.toString()),
            color = AppColors.textColor,
            fontSize = Dimens.textSize,
            fontWeight = FontWeight.Normal,
            fontFamily = ButtonTypography.fontFamily,
            textAlign = TextAlign.Center)
}
