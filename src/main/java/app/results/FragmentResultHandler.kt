package app.results

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.ui.util.navigateBack
import nb.features.products_common.nickname.ui.NicknameFragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.bank.disconnect.SignupTermsFragment
import app.consent8.ConsentEnrolPresenter
import consent3.Acceptance.ConsentStatus

/**
 * Answers a dialog's fragment result for [target], by [kind]:
 * 14 = the Tink terms' "decline?" confirmation of the consent onboarding: a confirmed dialog
 * ("dialog_ok") revokes the consent and tracks the refusal, as declining outside onboarding does;
 * 15 = the nickname screen's "discard changes?" dialog: a confirmed dialog ("dialog_ok") leaves
 * the screen without saving; any other result keeps the user on it.
 */
class FragmentResultHandler(val kind: Int, val target: Any) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            14 -> {
                if (result.getBoolean("dialog_ok")) {
                    ((target as SignupTermsFragment).binding as ConsentEnrolPresenter).updateStatus(ConsentStatus.REVOKED)
                    Analytics.trackInteraction(
                        "Tink-No-thanks-Terms-and-conditions",
                        InteractionEvent.ComponentType.BUTTON,
                        null
                    )
                }
            }
            15 -> {
                if (result.getBoolean("dialog_ok")) {
                    navigateBack(target as NicknameFragment)
                }
            }
            else -> throw IllegalArgumentException("Unknown result kind $kind")
        }
    }
}
