/*
 * Holds two reusable composable lambdas for card screens. The first shows the
 * amount-exceeded-limit error text in the accent color. The second shows a full-width, padded
 * usage-limits info text.
 */
package app.cards3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.util.ComposeUtils
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

object CardComposables {

    /**
     * Declared as an extension on AnimatedVisibilityScope, so callers can only pass it as the
     * content of an animated visibility container.
     */
    val amountLimitErrorLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(R.string.G_Payments_amount_exceeded_limit_Error),
            modifier = Modifier,
            color = AppColors.accent(),
            style = AppTypography.lightRegularSmall,
        )
    }

    val usageLimitsInfoLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // The color comes from ComposeUtils.themedColor, given two green shades. The explicit
            // fontSize takes precedence over the size in the style.
            Text(
                text = stringResource(R.string.Cards_Household_CardSettings_UsageLimitsInfo_General),
                modifier = Modifier
                    .padding(Dimens.spacingLarge),
                color = ComposeUtils.themedColor(AppColors.green3, AppColors.green6),
                style = AppTypography.lightRegularSmall,
                fontSize = Dimens.fontSizeSmall
            )
        }
    }
}
