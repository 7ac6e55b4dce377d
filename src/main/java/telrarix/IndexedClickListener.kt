/*
 * Runs one of three click actions, chosen by the `mode` value given at construction, on a `target`
 * that is cast to the screen type that mode expects. Mode 0 finishes the activity of an
 * `AdvisorSelectionFragment`. Mode 1 tracks a retry tap and clears the error on a
 * `PersonalCodeSetupFragment`. Any other value hides the keyboard and opens the scanner help
 * screen from a `PaymentFormFragment`. If the target does not match its mode, the cast throws
 * `ClassCastException`.
 */
package telrarix

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.fragment.BaseMvpFragment
import app.payment.ui.PaymentFormFragment
import app.focus.PersonalCodeSetupFragment
import app.ui.util.hideKeyboard
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.replaceFragmentWithAnimation
import nb.features.payment.pay.view.PaymentScannerHelpFragment

class IndexedClickListener(private val target: BaseMvpFragment<*, *>, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> (target as AdvisorSelectionFragment).requireActivity().finish()
            1 -> {
                (target as PersonalCodeSetupFragment)
                    .also { Analytics.trackInteraction("Personalcode-Enrollment-Setup-Retry", InteractionEvent.ComponentType.BUTTON, null) }
                    .clearError()
            }
            else -> (target as PaymentFormFragment).apply {
                hideKeyboard(v)
                val fragment: Fragment = PaymentScannerHelpFragment()
                fragment.arguments = Bundle().apply {
                    putBoolean("full_screen", false)
                }
                // The replacement goes into the parent fragment manager under
                // `android.R.id.content`, the activity's root content view, so the help screen
                // covers the whole window and fades in and out.
                replaceFragmentWithAnimation(
                    parentFragmentManager,
                    android.R.id.content,
                    fragment,
                    R.anim.fade_in_anim,
                    R.anim.fade_out_anim
                )
            }
        }
    }
}
