package app.mellenix.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.di.modules.DisputeViewModel.ProviderState
import app.ui.button.Divider
import app.util.selectThemeColorInverse
import compose.theme.AppColors
import compose.theme.AppTheme
import status.ProviderStatus

/**
 * The click-to-pay card of the card details screen, drawn like the settings rows: the enrol
 * button while the card is not enrolled, the provider's manage link once it is, and nothing for
 * HIDE.
 */
@Composable
fun MelleNixEnrolCard(
    status: ProviderStatus,
    providerState: ProviderState,
    navigateToEnrolment: () -> Unit,
) {
    AppTheme(false) {
        Surface(color = selectThemeColorInverse(AppColors.secondary, AppColors.tertiary)) {
            Column(modifier = Modifier.wrapContentHeight()) {
                when (status) {
                    ProviderStatus.HIDE -> Unit
                    ProviderStatus.NOT_ENROLLED -> {
                        EnrolButton(navigateToEnrolment)
                        Divider()
                    }
                    ProviderStatus.ENROLLED -> {
                        ProviderActionButton(providerState)
                        Divider()
                    }
                }
            }
        }
    }
}
