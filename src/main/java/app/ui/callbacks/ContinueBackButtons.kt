/*
 * Builds the screen for choosing which accounts to include. It shows a heading tied to
 * focusRequester, then a list that ListFactory kind 0 fills from members, then the Continue and
 * Back buttons. Because the list takes the remaining height, the buttons stay below it. onEdit
 * becomes the selection callback of every account row.
 */
package app.ui.callbacks

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import components.Button as ActionButton
import app.ui.button.ButtonStyle
import app.insights.model.SharedAccountProductViewData
import faq.model.common.uitoolkit.R
import spacing.Gap
import compose.theme.AppColors
import compose.theme.Dimens

@Composable
fun ContinueBackButtons(
    focusRequester: FocusRequester,
    members: ArrayList<Any>,
    onEdit: (SharedAccountProductViewData) -> Unit,
    onContinue: () -> Unit,
    onBack: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.background())
            .padding(
                start = Dimens.contentPadding,
                top = Dimens.spacing,
                end = Dimens.contentPadding,
                bottom = Dimens.contentPadding
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The focusRequester is passed to the heading.
        Heading(2, stringResource(R.string.PFM_HH_Include), focusRequester)
        @Suppress("UNCHECKED_CAST")
        val listContent = remember(members, onEdit) { ListFactory(0, members, onEdit as (Any?) -> Any?) }
        // weight(1.0f) gives the list whatever height is left after the heading and the buttons. A
        // long list scrolls instead of pushing the buttons off screen.
        LazyColumn(modifier = Modifier.weight(1.0f)) { listContent(this) }
        val continueText = stringResource(R.string.G_Continue)
        val backText = stringResource(R.string.G_Back)
        // Portrait stacks the buttons, landscape places them side by side
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, both buttons span the full width, with Continue above Back.
            ActionButton(
                style = ButtonStyle.Primary,
                text = continueText,
                fillWidth = true,
                onClick = onContinue
            )
            Gap(modifier = Modifier.height(Dimens.buttonSpacing))
            ActionButton(
                style = ButtonStyle.Secondary,
                text = backText,
                fillWidth = true,
                onClick = onBack
            )
        } else {
            Row(horizontalArrangement = Arrangement.Center) {
                // In landscape, each button has weight 1, so the two share the row's width
                // equally, with a fixed gap between them.
                ActionButton(
                    modifier = Modifier.weight(1.0f),
                    style = ButtonStyle.Primary,
                    text = continueText,
                    fillWidth = true,
                    onClick = onContinue
                )
                Gap(modifier = Modifier.width(Dimens.buttonSpacing))
                ActionButton(
                    modifier = Modifier.weight(1.0f),
                    style = ButtonStyle.Secondary,
                    text = backText,
                    fillWidth = true,
                    onClick = onBack
                )

            }

        }

    }

}
