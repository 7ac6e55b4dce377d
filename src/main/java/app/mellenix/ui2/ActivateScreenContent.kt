/*
 * Lays out the activate screen's settings as a column that fills the screen, scrolls vertically
 * and is padded on the horizontal system insets for edge-to-edge display. A card-coloured block
 * holds up to two rows. The first is a manage-card item that calls onClickInstrument, and the
 * second is a labelled row that calls onRemoveFromMelleNix.
 */
package app.mellenix.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.enrolment.SettingsItemState
import app.enrolment.UserState
import app.ui.button.LabelRow
import app.ui.padding2.edgeToEdgePadding
import app.ui.theme.cardBackgroundColor
import faq.model.common.uitoolkit.R
import nb.features.mellenix.R as MelleNixR

/**
 * Each settings row is shown only when its flag in melleNixList is set. If both flags are false,
 * the card-coloured column stays empty.
 */
@Composable
internal fun ActivateScreenContent(
    melleNixList: SettingsItemState,
    state: UserState,
    onClickInstrument: () -> Unit,
    onRemoveFromMelleNix: () -> Unit,
) {
    // fillMaxSize comes before verticalScroll, so the scroll area fills the screen even when the
    // rows are short.
    Column(
        modifier = Modifier
            .edgeToEdgePadding(WindowInsetsSides.Horizontal)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        // settings list
        Column(modifier = Modifier.background(cardBackgroundColor())) {
            if (melleNixList.showPersonalInformationItem) {
                // The whole UserState goes to ManageCardItem, so this row recomposes whenever the
                // user state changes.
                ManageCardItem(state = state, onClick = onClickInstrument)
                // The divider is part of the first row's block, so it is still drawn when the
                // remove row is hidden.
                Divider()
            }
            if (melleNixList.showRemoveFromMelleNixItem) {
                // The whole row is the click target. The text comes from the toolkit's R, and the
                // icon comes from this feature's own drawables.
                LabelRow(
                    modifier = Modifier.clickable { onRemoveFromMelleNix() },
                    text = stringResource(R.string.Cards_MelleNix_Manage_Profile_Update_Title),
                    icon = MelleNixR.drawable.credit_card,
                )
            }
        }
        // The spacer is as tall as the navigation bar inset and sits inside the scrolling column,
        // so the last row can scroll clear of the bar.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
