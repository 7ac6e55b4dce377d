/*
 * Hosts one settings screen, picked by the string in the EXTRA_VIEW_NAME intent extra. Only the
 * "settings_oss" screen may open without authentication. On first creation the chosen fragment
 * class is built by reflection, gets all intent extras as arguments and is committed. If the name
 * is unknown or the fragment cannot be built, the activity finishes.
 */
package nb.features.profiletab.settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui6.FragmentType
import ui.language.LanguageFragment
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import nb.features.authentication.personalcode.view.PersonalCodeOverviewFragment
import nb.features.biometric.view.BiometricSetupFragment
import nb.features.customerconsent.view.CustomerConsentInfoFragment
import nb.features.enrolments.view.EnrolmentsFragment
import nb.features.legal.LegalMenuFragment
import nb.features.legal.OpenSourceLicensesFragment
import nb.features.profiletab.consent.view.ProfileConsentSelectionFragment
import app.settings.SettingsFragment
import app.shake.ShakeToLogoutFragment

/**
 * This generic activity can display Android fragments from different features,
 * e.g. biometrics settings, language settings.
 *
 * Launch it with an [EXTRA_VIEW_NAME] extra naming the settings view to show.
 */
class SettingsNavigationActivity : NbUiToolkitActivity() {
    override fun requiresAuthentication(): Boolean {
        // A missing extra falls to else, so authentication is required.
        return when (intent.getStringExtra(EXTRA_VIEW_NAME)) {
            "settings_oss" -> false
            else -> true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(-1)
        viewModel.initialize()

        // After recreation the fragment manager restores the earlier fragment itself, so adding it
        // again here would stack a duplicate.
        if (savedInstanceState == null) {
            // Any unlisted or missing name maps to null, which leads to finish below.
            val requestedFragmentClass = when (intent.getStringExtra(EXTRA_VIEW_NAME)) {
                "settings" -> SettingsFragment::class.java
                "settings_language_selection" -> LanguageFragment::class.java
                "settings_legal" -> LegalMenuFragment::class.java
                "settings_tink_onboarding" -> FragmentType.TINK_ONBOARDING_FRAGMENT.fragmentClass()
                "settings_biometrics" -> BiometricSetupFragment::class.java
                "settings_personal_code" -> PersonalCodeOverviewFragment::class.java
                "settings_trusted_devices" -> EnrolmentsFragment::class.java
                "settings_consent_info" -> CustomerConsentInfoFragment::class.java
                "settings_consent_selection" -> ProfileConsentSelectionFragment::class.java
                "settings_oss" -> OpenSourceLicensesFragment::class.java
                "settings_shake_to_logout" -> ShakeToLogoutFragment::class.java
                else -> null
            }

            val fragment: Fragment? = requestedFragmentClass?.let {
                try {
                    // Reflection needs a public no-argument constructor on the fragment class.
                    it.newInstance() as Fragment
                } catch (ex: RuntimeException) {
                    throw ex
                } catch (ex: Exception) {
                    null
                }
            }
            if (fragment != null) {
                // Passes every extra on to the fragment, including EXTRA_VIEW_NAME itself.
                fragment.arguments = intent.extras
                val fragmentManager = supportFragmentManager
                FragmentTransactions.addFragmentAndCommit(fragmentManager, fragment)
            } else {
                // Closes at once when there is nothing to show.
                finish()
            }
        }
    }

    companion object {
        /**
         * Internal, so only code in this module can name the extra key.
         */
        internal const val EXTRA_VIEW_NAME = "settings_navigation_extra_view_name"
    }
}
