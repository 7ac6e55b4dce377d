/*
 * Shows the biometric enrollment screen, first adjusting the status bar appearance to the current
 * night mode when the fragment is onboarding.
 */
package nb.features.biometric.view

import androidx.compose.runtime.Composable
import app.biometric.ui.BiometricEnrollScreen
import theme.isNightMode
import app.ui.util.ActivityUtils

@Composable
fun BiometricSetupContent(fragment: BiometricSetupFragment) {
    if (fragment.isOnboarding) {
        val activity = fragment.requireActivity()
        ActivityUtils.applyStatusBarAppearance(activity, isNightMode())
    }

    BiometricEnrollScreen()
}
