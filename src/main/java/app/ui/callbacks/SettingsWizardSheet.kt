package app.ui.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet of the insights settings guidance (SettingsGuidanceScreen). Continue runs
 * AccountSelector kind 1, which opens the settings onboarding (OnboardingFragment) in the sheet's
 * fragment manager and dismisses the sheet; close only dismisses it.
 */
class SettingsWizardSheet : BottomSheetDialogFragment() {

    /**
     * True while the sheet was only dismissed; continuing into the onboarding clears it first.
     */
    var resultDismissed: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                SettingsGuidanceScreen(
                    onContinueClick = { AccountSelector(1, this@SettingsWizardSheet).invoke() },
                    onCloseClick = { dismiss() }
                )
            }
        }
}
