package app.mellenix.ui2

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.enrolment.UserState
import app.ui.button.addLabelRow
import faq.model.common.uitoolkit.R

/**
 * The personal-information row of the manage screen: the section title with the customer's name
 * under it. A tap hands over to [onClick].
 */
@Composable
internal fun ManageCardItem(
    state: UserState,
    onClick: () -> Unit,
) {
    addLabelRow(
        modifier = Modifier.clickable { onClick() },
        label = stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Section_Personal),
        value = state.name,
    )
}
