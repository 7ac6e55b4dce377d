package nb.features.biometric.view

import androidx.compose.runtime.Composer
import biometric.BiometricEnrollScreen
import theme.isNightMode
import app.ui.util.ActivityUtils

/**
 * Least obvious here: only during onboarding does this screen set the status bar appearance,
 * matching the current night mode.
 */
class BiometricSetupContent(
    private val fragment: BiometricSetupFragment,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (fragment.isOnboarding) {
            val activity = fragment.requireActivity()
            ActivityUtils.applyStatusBarAppearance(activity, isNightMode(composer))
        }

        BiometricEnrollScreen(0, composer)
    }
}
