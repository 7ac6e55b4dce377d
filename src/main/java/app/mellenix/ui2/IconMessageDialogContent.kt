/*
 * Lays out a full-screen confirmation screen: a caller-chosen icon, a centred message and a single
 * primary button, stacked in a scrolling column on the theme background. The column takes only
 * horizontal safe insets. At the bottom, a trailing spacer sized to the navigation bar lets the
 * button scroll clear of that bar, while the top gets a plain spacer instead of an inset. The
 * caller supplies the drawable and string resource ids, and the button's callback is the only way
 * out of the screen.
 */
package app.mellenix.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.mellenix.ui.MelleNixDimens
import app.ui.button.ButtonComposables
import app.ui.button.ButtonStyle
import app.ui.insets.safeInsetsPadding
import compose.theme.AppColors
import app.compose.Dimens
import compose.theme.AppTypography
import faq.model.common.uitoolkit.R

@Composable
internal fun IconMessageDialogContent(
    iconId: Int,
    messageId: Int,
    onGotIt: () -> Unit
) {
    // Only horizontal insets are consumed here; the vertical edges are handled by the spacers
    // inside the column, so a scrolled column can run under the bars.
    Column(
        modifier = Modifier
            .safeInsetsPadding(WindowInsetsSides.Horizontal)
            .fillMaxSize()
            .background(AppColors.backgroundColor())
            .padding(horizontal = Dimens.screenPadding)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        // The null contentDescription marks the icon as decorative, so accessibility services skip
        // it and read only the message.
        Image(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier
                .padding(top = Dimens.contentPadding)
                .size(MelleNixDimens.dialogIconSize)
        )
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        Text(
            text = stringResource(id = messageId),
            modifier = Modifier.padding(horizontal = Dimens.textPadding),
            textAlign = TextAlign.Center,
            color = AppColors.textColor(),
            style = AppTypography.dialogText
        )
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        // The button is always enabled, so one tap calls onGotIt; any guard against repeated taps
        // lives in the caller.
        ButtonComposables.Button(
            fillMaxWidth = true,
            style = ButtonStyle.Primary,
            text = stringResource(id = R.string.G_Got_It),
            enabled = true,
            onClick = { onGotIt() }
        )
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        // This height equals the navigation bar's bottom inset. Because it sits inside the scroll,
        // the last item can be scrolled above the bar, and the spacer collapses to zero where
        // there is no bar.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
