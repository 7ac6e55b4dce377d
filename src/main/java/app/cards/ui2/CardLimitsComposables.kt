/*
 * Composables for a card's limits. CardLimitsSection wraps DailyLimitsContent in AppTheme(false)
 * and forwards the four limits, the product code, the click handler and the visibility.
 * ProductCodeLabel draws text in body style with a color chosen by ComposeUtils.
 */
@file:JvmName("CardLimitsComposables")

package app.cards.ui2

import androidx.compose.runtime.Composable
import app.util.ComposeUtils
import compose.text.TextComponent
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import app.cards4.CardLimitViewModel

@Composable
fun CardLimitsSection(
    cardProductCode: String,
    atmWithdrawalLimit: CardLimitViewModel.CardPropertyLimit,
    spendingLimit: CardLimitViewModel.CardPropertyLimit,
    pointOfSaleLimit: CardLimitViewModel.CardPropertyLimit,
    onlinePaymentLimit: CardLimitViewModel.CardPropertyLimit,
    onClick: () -> Unit,
    visible: Boolean
) {
    AppTheme(false) {
        // The arguments are positional and ordered differently from this function's parameters, so
        // they must follow DailyLimitsContent's declaration.
        DailyLimitsContent(
            visible,
            onClick,
            spendingLimit,
            cardProductCode,
            pointOfSaleLimit,
            onlinePaymentLimit,
            atmWithdrawalLimit
        )
    }
}

@Composable
fun ProductCodeLabel(text: String) {
    TextComponent(
        text = text,
        style = AppTypography.bodyStyle,
        fontSize = Dimens.textSize,
        color = ComposeUtils.selectThemeColorInverse(AppColors.lightColor, AppColors.darkColor)
    )
}
