/*
 * Lays out the top level of the other-banks investments section. showTinkInvestments wraps
 * TinkInvestmentsContent in a full-width, padded Surface under a themed ripple.
 * TinkInvestmentsContent calls showOtherBanksTotal first, which draws a caption and, when a total
 * exists, the formatted amount.
 */
package savings.landing

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.banking.model.TinkInvestmentsData
import app.factories.NumberFormats
import app.product2.TinkProduct
import app.ui.items.ProviderStateItem
import compose.theme.AppColors
import compose.theme.AppFonts
import compose.theme.Dimens
import compose.theme.themedColor
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R.string
import java.math.BigDecimal

@Composable
fun showTinkInvestments(
    tinkInvestmentsData: TinkInvestmentsData,
    variant: AppVariant,
    onAccountClicked: (TinkProduct) -> Unit,
    onTinkProviderRefreshClicked: (ProviderStateItem) -> Unit
) {
    // Provides a ripple whose color themedColor picks from a light and a dark value, so clickable
    // descendants that read LocalIndication use this ripple.
    CompositionLocalProvider(
        LocalIndication provides ripple(color = themedColor(AppColors.rippleLight, AppColors.rippleDark))
    ) {
        // The surface fills the width, wraps its height and keeps spacingL of horizontal padding
        // on both sides.
        Surface(
            modifier = Modifier
                .fillMaxWidth(1f)
                .wrapContentHeight()
                .padding(horizontal = Dimens.spacingL)
        ) {
            // The variant is passed on as the config argument, and both callbacks go through
            // unchanged.
            TinkInvestmentsContent(
                tinkData = tinkInvestmentsData,
                onTinkProviderRefreshClicked = onTinkProviderRefreshClicked,
                config = variant,
                onAccountClicked = onAccountClicked
            )
        }
    }
}

@Composable
fun showOtherBanksTotal(
    total: BigDecimal?,
    currency: String?
) {
    // The caption is drawn even when total is null, so the section always has a heading.
    val otherBanks = stringResource(string.Savings_Landing_Page_Other_Banks)
    Text(
        text = otherBanks,
        modifier = Modifier.padding(horizontal = Dimens.spacingS),
        style = TextStyle(
            fontSize = Dimens.textSizeCaption,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.primary
        )
    )
    // With a null total, only the caption renders and the currency is not used.
    total?.let {
        val prefix = stringResource(string.Savings_Landing_Page_Total_Value)
        // The amount is formatted with two fractional digits, and a null currency is passed to
        // formatWithUnit as it stands.
        val formatted = NumberFormats.formatWithUnit(
            amount = it,
            unit = currency,
            fractionalDigits = 2
        )
        // Prefix and formatted amount are joined by a single space.
        val value = "$prefix $formatted"
        Text(
            text = value,
            modifier = Modifier.padding(
                start = Dimens.spacingS,
                end = Dimens.spacingS,
                bottom = Dimens.spacingM
            ),
            color = AppColors.textSecondary,
            style = TextStyle(
                fontSize = Dimens.textSizeBody,
                fontFamily = AppFonts.secondary
            )
        )
    }
}
