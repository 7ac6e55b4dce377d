/*
 * Picks which settings rows to show from the enrolment and provider-support state. The rows are
 * stacked in a Column only as tall as its content, and each row is followed by a Divider.
 */
package app.mellenix.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.di.modules.DisputeViewModel.ProviderState
import app.identity.SettingsState
import app.ui.button.Divider

@Composable
internal fun SettingsContentLambda(
    settingsState: SettingsState,
    navigateToEnrolment: () -> Unit,
    providerState: ProviderState,
) {
    Column(modifier = Modifier.wrapContentHeight()) {
        when (settingsState) {
            // Unknown renders nothing, leaving an empty Column.
            SettingsState.Unknown -> Unit
            SettingsState.NotEnrolledProviderSupported -> {
                EnrolButton(navigateToEnrolment)
                Divider()
            }

            SettingsState.EnrolledProviderNotSupported -> {
                ProviderActionButton(providerState)
                Divider()
            }

            // This state shows both rows, the enrol button first and then the provider link.
            SettingsState.NotEnrolledProviderNotSupported -> {
                EnrolButton(navigateToEnrolment)
                Divider()
                ProviderActionButton(providerState)
                Divider()
            }
        }
    }
}
