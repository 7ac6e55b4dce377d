/*
 * Lays out the card limit editing screen in Compose as one scrolling column: an info block, up to
 * four limit sheets, and a single action button. Each sheet appears only when its limit is
 * present, and the first one also needs the selected product code to be in a fixed set. Every
 * sheet shares the same currency and callbacks. The button switches from Save to Done while
 * editState is FieldEdited.
 */
package app.cards3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import app.mellenix.ui.ActionRunner
import compose.theme.Dimens
import app.card.display.CardLimits
import app.card2.CardLayoutModel
import app.cards4.CardLimitViewModel
import app.ui.button.ButtonComposables
import faq.model.common.uitoolkit.R

/**
 * Holds no state beyond the scroll position and the remembered click handler; the caller supplies
 * the edit state and save enablement.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProductSectionContent(
    contentPadding: PaddingValues,
    limit1: CardLimitViewModel.CardPropertyLimit,
    selectedProductCode: String,
    currency: String,
    onDonePressed: () -> Unit,
    onLimitValueChanged: (CardLayoutModel, Int, Boolean) -> Unit,
    onNumberEdited: () -> Unit,
    limit2: CardLimitViewModel.CardPropertyLimit,
    limit3: CardLimitViewModel.CardPropertyLimit,
    limit4: CardLimitViewModel.CardPropertyLimit,
    editState: CardLimitViewModel.EditState,
    focusManager: FocusManager,
    saveEnabled: Boolean,
    onSaveSelected: () -> Unit,
) {
    // consumeWindowInsets marks the caller's content padding as used, so inset-aware children do
    // not add it again; the column fills the space and scrolls when the sheets overflow.
    Column(
        modifier = Modifier
            .consumeWindowInsets(contentPadding)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Shown above the sheets in every edit state.
        CardComposables.usageLimitsInfoLambda()
        // The ATM limit is only offered for these products
        if (limit1.limit != null && setOf("FI82400", "FI36690", "FI82800", "FI82890").contains(selectedProductCode)) {
            // This sheet always uses the ATM_PAYMENT_LIMIT layout model, not limit1.property as the
            // other sheets do.
            LimitSettingsSheet(
                title = CardLimits.limitTypeLabel(limit1.property),
                subtitle = CardLimits.limitTypeTitle(limit1.property),
                cardProperty = CardLayoutModel.ATM_PAYMENT_LIMIT,
                limit = limit1,
                currency = currency,
                onDismiss = onDonePressed,
                content = onLimitValueChanged,
                onDone = onNumberEdited,
            )
        }
        // The first sheet needs both a limit and a product code from its set: with "FI82400" and a
        // limit it shows, but with any other code it stays hidden even when a limit exists. This
        // sheet and the next two need only a limit and use their own property as the layout model.
        if (limit2.limit != null) {
            LimitSettingsSheet(
                title = CardLimits.limitTypeLabel(limit2.property),
                subtitle = CardLimits.limitTypeTitle(limit2.property),
                cardProperty = limit2.property,
                limit = limit2,
                currency = currency,
                onDismiss = onDonePressed,
                content = onLimitValueChanged,
                onDone = onNumberEdited,
            )
        }
        if (limit3.limit != null) {
            LimitSettingsSheet(
                title = CardLimits.limitTypeLabel(limit3.property),
                subtitle = CardLimits.limitTypeTitle(limit3.property),
                cardProperty = limit3.property,
                limit = limit3,
                currency = currency,
                onDismiss = onDonePressed,
                content = onLimitValueChanged,
                onDone = onNumberEdited,
            )
        }
        if (limit4.limit != null) {
            LimitSettingsSheet(
                title = CardLimits.limitTypeLabel(limit4.property),
                subtitle = CardLimits.limitTypeTitle(limit4.property),
                cardProperty = limit4.property,
                limit = limit4,
                currency = currency,
                onDismiss = onDonePressed,
                content = onLimitValueChanged,
                onDone = onNumberEdited,
            )
        }

        Spacer(modifier = Modifier.height(Dimens.defaultSpacing))

        // While a field is being edited, Done replaces Save, so Save cannot be reached until
        // editState is no longer FieldEdited.
        if (editState is CardLimitViewModel.EditState.FieldEdited) {
            ButtonComposables.Button(
                modifier = Modifier.height(Dimens.buttonHeight),
                label = stringResource(R.string.G_Done),
                onClick = remember(onDonePressed, focusManager) {
                    // remember is keyed on both values, so a new ActionRunner is built only when
                    // onDonePressed or focusManager changes, and the click handler stays the same
                    // object across other recompositions.
                    ActionRunner(2, onDonePressed, focusManager)
                },
            )
        } else {
            // Save follows saveEnabled, while the Done button is given no enabled flag.
            ButtonComposables.Button(
                modifier = Modifier.height(Dimens.buttonHeight),
                isEnabled = saveEnabled,
                label = stringResource(R.string.G_Save),
                onClick = onSaveSelected,
            )
        }

        Spacer(modifier = Modifier.height(Dimens.defaultSpacing))
        // Adds the navigation bar height at the end so the last button can scroll clear of the
        // bar.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
