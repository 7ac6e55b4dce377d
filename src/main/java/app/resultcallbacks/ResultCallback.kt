package app.resultcallbacks

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import nb.features.tink_common.enrol.view.TinkOnboardingFragment

/**
 * Fragment results by kind. Kind 8: the Tink consent answer ("request_consent_key", carrying
 * "result_consent_key" as MarketingTermsFragment sets it) for the onboarding that asked for it: an
 * accepted consent completes and finishes the onboarding, a declined one marks it skipped.
 */
class ResultCallback(private val kind: Int, private val target: Any) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            8 -> {
                val presenter = (target as TinkOnboardingFragment).presenter
                if (result.getBoolean("result_consent_key", false)) {
                    presenter.setOnboardingCompleted(true)
                    presenter.finishOnboarding()
                } else {
                    presenter.setOnboardingCompleted(false)
                }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
