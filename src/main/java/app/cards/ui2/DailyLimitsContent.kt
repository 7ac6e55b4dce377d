/*
 * Draws a daily-limits summary row: a settings icon, a title, and one subtitle per limit that has
 * both a current and a maximum value. When the row is not enabled, it is dimmed to disabled alpha
 * and stops responding to clicks. The first limit is shown only for a fixed set of product codes,
 * while the other three depend only on their values. Every subtitle is built from the limit's
 * property and its maxLimit.
 */
package app.cards.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.card.display.limitTypeSubtitle
import nb.features.cards.R
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import theme.ListDivider
import compose.theme.themedColor
import app.cards4.CardLimitViewModel.CardPropertyLimit
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R as UiToolkitResources

@Composable
fun DailyLimitsContent(
    enabled: Boolean,
    onClick: () -> Unit,
    firstLimit: CardPropertyLimit,
    productCode: String,
    secondLimit: CardPropertyLimit,
    thirdLimit: CardPropertyLimit,
    fourthLimit: CardPropertyLimit
) {

    // Disabled content is drawn at ContentAlpha.disabled, and enabled content is fully opaque.
    val alpha = if (enabled) 1f else ContentAlpha.disabled


    // The alpha dims the whole column. clickable is passed the same flag, so taps do nothing while
    // disabled.
    Column(modifier = Modifier
        .wrapContentHeight()
        .alpha(alpha)
        .clickable(enabled = enabled) { onClick() },
    ) {
        ListDivider()
        Row(modifier = Modifier.padding(vertical = Dimens.rowVerticalPadding)) {
            Image(
                painter = painterResource(R.drawable.settings_icon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        Dimens.iconHorizontalPadding,
                        Dimens.iconVerticalPadding,
                        Dimens.iconHorizontalPadding,
                        Dimens.iconVerticalPadding
                    ),
                colorFilter = ColorFilter.tint(colorResource(NccResources.color.ncc_widget_icon)),
            )
            Column {
                Text(
                    text = stringResource(UiToolkitResources.string.Cards_Household_CardDetails_DailyLimits),
                    color = themedColor(AppColors.primaryText, AppColors.primaryTextDark),
                    fontSize = Dimens.titleFontSize,
                    style = AppTypography.title,
                )

                // For example, productCode "FI82400" with both values non-null shows this
                // subtitle. Any code outside the set hides the first limit even when its values
                // exist.
                if (firstLimit.limit != null && firstLimit.maxLimit != null && setOf("FI82400","FI36690","FI82800","FI82890").contains(productCode)) {
                    // The subtitle uses maxLimit, not the current limit value.
                    ProductCodeLabel(limitTypeSubtitle(firstLimit.property, firstLimit.maxLimit))
                }

                // The remaining limits need only non-null limit and maxLimit, so zero to four
                // subtitles can appear.
                if (secondLimit.limit != null && secondLimit.maxLimit != null) {
                    ProductCodeLabel(limitTypeSubtitle(secondLimit.property, secondLimit.maxLimit))
                }

                if (thirdLimit.limit != null && thirdLimit.maxLimit != null) {
                    ProductCodeLabel(limitTypeSubtitle(thirdLimit.property, thirdLimit.maxLimit))
                }

                if (fourthLimit.limit != null && fourthLimit.maxLimit != null) {
                    ProductCodeLabel(limitTypeSubtitle(fourthLimit.property, fourthLimit.maxLimit))
                }
            }
        }
}}
