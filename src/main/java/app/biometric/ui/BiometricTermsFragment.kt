/*
 * Shows the biometric terms as an HtmlFragment and reports a fixed analytics category. In
 * onboarding it adjusts the host app bar and status bar before the base view setup runs.
 */
package app.biometric.ui

import android.os.Bundle
import android.view.View
import app.appbar.AppBarViewModel
import app.ui.util.ActivityUtils
import nb.features.biometric.R
import faq.model.common.uitoolkit.R as UiToolkitR
import webview.HtmlFragment
import app.analytics2.ScreenInfo

class BiometricTermsFragment : HtmlFragment(), ScreenInfo {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If there are no arguments or no such key, this is false, so the onboarding changes are
        // skipped.
        val onboarding = arguments?.getBoolean("is_onboarding") == true
        if (onboarding) {
            // The host viewModel must be an AppBarViewModel, because this cast throws otherwise.
            val hostViewModel = viewModel as AppBarViewModel
            val activity = requireActivity()
            hostViewModel.hideProgress()
            hostViewModel.showCloseButton()
            ActivityUtils.applyDefaultStatusBarAppearance(activity)
        }
        // The onboarding changes run before super.onViewCreated.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getTitleRes(): Int {
        return R.raw.fingerprint_terms
    }

    override fun getDescriptionRes(): Int {
        return UiToolkitR.string.Biometric_TermsTitleFingerprint
    }

    /**
     * A fixed path used as this screen's category through ScreenInfo.
     */
    override fun getCategory(): String {
        return "/fingerprint-terms"
    }

    /**
     * There is no second text and no URL, so the content comes only from the resources above.
     */
    override fun getText2(): CharSequence? = null

    override fun getUrl(): String? {
        return null
    }
}
