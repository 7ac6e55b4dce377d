/*
 * Builds the column of MelleNix settings rows for each EnrolmentPromptState. The column wraps its
 * content height, so in the Hidden state nothing is drawn and no space is taken.
 */
package app.mellenix.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.enrolment.ProfileState
import app.ui.button.Divider
import settings.EnrolmentPromptState

@Composable
internal fun SettingsContentLambda(
    settingsState: EnrolmentPromptState,
    onEnrolmentClick: () -> Unit,
    profileState: ProfileState,
    onManageClick: () -> Unit
) = Column(modifier = Modifier.wrapContentHeight()) {
    // The when covers Hidden, Enrolment, Manage and AllVisible. Every visible row is followed by a
    // Divider.
    when (settingsState) {
        EnrolmentPromptState.Hidden -> Unit
        EnrolmentPromptState.Enrolment -> {
            EnrolmentSection(onEnrolmentClick)
            Divider()
        }
        EnrolmentPromptState.Manage -> {
            ManageSection(
                profileState = profileState,
                navigateToManageMelleNix = onManageClick
            )
            Divider()
        }
        // Both rows are shown, with the enrolment row first, so there are two dividers.
        EnrolmentPromptState.AllVisible -> {
            EnrolmentSection(onEnrolmentClick)
            Divider()
            ManageSection(
                profileState = profileState,
                navigateToManageMelleNix = onManageClick
            )
            Divider()
        }
    }
}
