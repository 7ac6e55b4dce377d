/*
 * Builds a centered error card holding an icon, a title and a description, all taken from
 * resources. The card's content is kept as one composable lambda in an object.
 * SwitchAccountErrorCard places that lambda inside a card-colored Surface within an aligning Box.
 */
package savings.landing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import compose.theme.AppColors
import compose.theme.AppFonts
import compose.theme.Dimens
import faq.model.common.uitoolkit.R.string
import nb.features.savings.R

/**
 * The content lambda is created once in this object, so every SwitchAccountErrorCard passes the
 * same instance to Surface.
 */
object SwitchAccountErrorHolder {
    /**
     * The column wraps its height, aligns its children to the bottom and centers them
     * horizontally.
     */
    val switchAccountErrorContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.wrapContentHeight(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            // The top padding separates it from the card edge.
            Image(
                painter = painterResource(R.drawable.savings_switch_account_error_icon),
                contentDescription = null,
                modifier = Modifier.padding(top = Dimens.spacingM)
            )
            // The title uses title size, weight W300 and centered text, with side and top padding
            // that space it below the icon.
            Text(
                text = stringResource(string.Savings_Non_Saver_Agreement_Switch_Error_Title),
                modifier = Modifier.padding(
                    start = Dimens.spacingS,
                    top = Dimens.spacingM,
                    end = Dimens.spacingS
                ),
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = Dimens.textSizeTitle,
                    fontWeight = FontWeight.W300,
                    fontFamily = AppFonts.secondary,
                    textAlign = TextAlign.Center
                )
            )
            // The description has no top padding, so it sits directly under the title. Its bottom
            // padding closes the card.
            Text(
                text = stringResource(string.Savings_Non_Saver_Agreement_Switch_Error_Description),
                modifier = Modifier.padding(
                    start = Dimens.spacingS,
                    end = Dimens.spacingS,
                    bottom = Dimens.spacingM
                ),
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = Dimens.textSizeBody,
                    fontFamily = AppFonts.secondary,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

/**
 * The caller's modifier sizes and places the outer Box, not the Surface itself.
 */
@Composable
fun SwitchAccountErrorCard(modifier: Modifier = Modifier) {
    // The Box aligns the surface to the top center. The surface gets its own spacingXs padding
    // inside the Box.
    Box(modifier = modifier, contentAlignment = Alignment.TopCenter) {
        Surface(
            modifier = Modifier.padding(Dimens.spacingXs).wrapContentHeight(),
            color = AppColors.cardBackground,
            content = SwitchAccountErrorHolder.switchAccountErrorContent
        )
    }
}
