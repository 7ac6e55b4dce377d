/*
 * Builds a rate-the-app bottom sheet that starts expanded. Its confirmValueChange listener
 * intercepts moves to Hidden and runs a ChatOptionFinisher built from the expanded flag and the
 * two close callbacks. That run is debounced through the shared BackgroundModifier.lastClickTime.
 * The sheet state, expanded flag and scope are handed to ProfileSettingsLambda under a light
 * theme. RatePromptContent stacks the Close row, an NccButton card and a navigation-bar spacer.
 */
package app.ratingprompt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import app.chat.ui.ChatOptionFinisher
import app.ui.button.ButtonComposables
import app.ui.button.ButtonStyle
import app.ui.button.addLabelRow
import com.cydalia.ncc.NccButton
import compose.theme.AppTheme
import compose.theme.Dimens
import app.modifier.BackgroundModifier
import app.di2.DiModuleFunction
import faq.model.common.uitoolkit.R

@Composable
fun RatePromptSheet(
    onRateClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onSheetClosed: () -> Unit,
    modifier: Modifier = Modifier
) {

    // One flag is shared: the finisher receives it on hide and ProfileSettingsLambda receives it
    // for rendering.
    val isExpanded = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on both callbacks so the listener is rebuilt when either changes instead of calling
    // stale lambdas.
    val listener = remember(onCloseClicked, onSheetClosed) {
        { newSheetState: ModalBottomSheetValue ->
            if (newSheetState == ModalBottomSheetValue.Hidden) {
                val runnable = ChatOptionFinisher(
                    isExpanded,
                    onCloseClicked,
                    onSheetClosed,
                    1
                )
                // Ignore the event if the previous one came less than 500 ms ago
                if (System.currentTimeMillis() - BackgroundModifier.lastClickTime >= 500L) {
                    runnable.invoke()
                }
                // The timestamp updates even when the run was skipped. With events at 0, 300 and
                // 700 ms, only the first runs: 300 is within 500 of 0, and 700 is within 500 of
                // 300. Because the field is shared, a click recorded elsewhere within 500 ms also
                // suppresses this.
                BackgroundModifier.lastClickTime = System.currentTimeMillis()
            }
            // Always returns true, so the sheet accepts every change, including a hide whose
            // finisher was debounced away.
            true
        }
    }

    // Starting at Expanded shows the sheet on first composition without a separate show call.
    val modalSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Expanded,
            confirmValueChange = listener
        )
    // darkTheme = false forces the light palette regardless of the system setting.
    AppTheme(darkTheme = false) {
        ProfileSettingsLambda(
            sheetState = modalSheetState,
            expandedState = isExpanded,
            scope = coroutineScope,
            onRateClicked = onRateClicked
        )
    }
}

@Composable
fun RatePromptContent(
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RatePromptButtons(
            modifier = Modifier.fillMaxWidth(1.0f),
            onSecondaryClick = onSecondaryClick
        )
        // onSecondaryClick is wired both to the Close button above and to this card's cancel
        // action, so both dismiss paths behave the same.
        NccButton(
            imageVector = nb.features.rating.R.drawable.star_achievement,
            primaryText = stringResource(R.string.Feedback_NPS_navbar_title),
            heading = null,
            secondaryText = stringResource(R.string.RatePrompt_BodyText),
            actionText = stringResource(R.string.RatePrompt_YesRateApp),
            forwardArrowImage = com.cydalia.ncc.R.drawable.ncc_outer_link,
            onActionClick = onPrimaryClick,
            cancel = stringResource(R.string.G_NotNow),
            onCancelClick = onSecondaryClick,
            onExpandToggle = null
        )
        // Height equals the navigation bar inset, keeping the card above the system navigation
        // bar.
        Spacer(
            Modifier.windowInsetsBottomHeight(
                WindowInsets.navigationBars
            )
        )
    }
}

@Composable
fun RatePromptButtons(modifier: Modifier, onSecondaryClick: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        ButtonComposables.Button(
            text = stringResource(R.string.G_Close),
            style = ButtonStyle.FlatCompact,
            onClick = onSecondaryClick
        )
        addLabelRow(
            Modifier
                .padding(horizontal = Dimens.textPadding)
                .semantics(
                    mergeDescendants = false,
                    properties = remember<SemanticsPropertyReceiver.() -> Unit> {
                        { DiModuleFunction(7).invoke(this) }
                    }
                ),
            stringResource(R.string.RatePrompt_RateCydaliaMobile)
        )
    }
}
