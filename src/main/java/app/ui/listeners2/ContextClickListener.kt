/*
 * Routes one button click to one of several screen-specific behaviours, chosen by the integer
 * action code fixed at construction. The single onClick switches on mAction, casts the stored host
 * to the type that code expects and then acts on it. Depending on the branch, it posts a fragment
 * result, drives a presenter, opens a support page in a custom tab, starts an activity from a
 * service, or swaps in a fragment. Most branches log an analytics event before acting. Each cast
 * is unconditional, so the caller must pair the code with the right host, or the click throws
 * ClassCastException.
 */
package app.ui.listeners2

import android.content.ComponentCallbacks
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import app.compose.core.KoinScopes
import app.dialogs.showNotSupportedDialog
import app.offer.fullpage.OfferFullPageFragment
import app.ui6.FragmentType
import app.form.input.SwishMenuFragment
import app.biometric.ui.BiometricTermsFragment
import app.enrolment2.OnboardingPresenter
import nb.common.config.AppVariant
import nb.common.customtab.CustomTabActivity
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.authentication.personalcode.view.PersonalCodeOverviewFragment
import nb.features.authentication.view.LoginMenuFragment
import nb.features.biometric.view.BiometricSetupFragment
import nb.features.onlinemeeting.OnlineMeetingActivity
import nb.features.onlinemeeting.OnlineMeetingBackgroundService
import jalnoRex.FullPageExtraOfferPresenter
import v2.BundleBuilder

/**
 * mFragment is typed as ComponentCallbacks rather than Fragment so the same listener can also wrap
 * OnlineMeetingBackgroundService in action 4.
 */
class ContextClickListener(val mFragment: ComponentCallbacks, val mAction: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val fragment = mFragment
        when (mAction) {
            0 -> {
                // Summary screen
                Analytics.tracker.trackInteraction("edit-payment-details", ComponentType.BUTTON, null)

                // Posts edit page number 2 under the same request key and result code that the
                // sibling listeners use with pages 0 and 1.
                val result: Bundle = BundleBuilder
                    .build(
                        "RESULT_OK" to 15000,
                        "EXTRA_EDIT_PAGE_NUMBER" to 2,
                    )
                (fragment as CrossborderSummaryFragment).parentFragmentManager.setFragmentResult("REQUEST_SUMMARY", result)
            }
            1 -> {
                // Onboarding screen
                Analytics.tracker.trackInteraction("Personalcode-Enrollment-Forgot", ComponentType.BUTTON, null)
                val onboardingFragment = fragment as PersonalCodeOverviewFragment
                // Demo variants get a not-supported dialog instead of advancing the enrolment.
                if (onboardingFragment.variant.isDemo) {
                    showNotSupportedDialog(onboardingFragment)
                } else {
                    val presenter = onboardingFragment.presenter as OnboardingPresenter
                    // Set before navigateToNextStep is called, so the flag is already in place
                    // when the presenter moves on.
                    presenter.personalCodeLinked = true
                    presenter.navigateToNextStep()
                }
            }
            2 -> {
                // Offer Full Page Screen
                val presenter = (fragment as OfferFullPageFragment).presenter as FullPageExtraOfferPresenter
                val secondaryCta = presenter.secondaryCta
                // When there is no secondary call to action, the click does nothing.
                if (secondaryCta != null) {
                    presenter.openFullPageFromOffer(secondaryCta)
                }
            }
            3 -> {
                // Login menu screen
                fragment as LoginMenuFragment
                Analytics.tracker.trackEvent("Login-Menu-Help")

                // Resolves AppVariant from the Koin scope tied to this fragment, with no qualifier
                // and no parameters.
                val variant = KoinScopes.scopeOf(fragment).get<AppVariant>(AppVariant::class, null, null)
                // Support page depends on the variant's segment, country and language
                val url: String = if (variant.segment == 0) {
                    // Only segment 0 takes this personal branch, and any other segment takes the
                    // business one. Country 1 is the only country whose page also depends on
                    // language: languages 2 and 4 have their own pages and every other value falls
                    // back to the third. A country outside 0 to 3 throws IllegalArgumentException,
                    // so the click fails instead of opening a page.
                    when (variant.country) {
                        0 -> "https://www.bank-dk.example/privat/find-hjaelp/oversigt.html"
                        1 -> when (variant.language) {
                            2 -> "https://www.bank-fi.example/henkiloasiakkaat/tuki/"
                            4 -> "https://www.bank-fi.example/sv/privat/stod/"
                            else -> "https://www.bank-fi.example/en/personal/get-help/"
                        }
                        2 -> "https://www.bank-no.example/privat/kundeservice/"
                        3 -> "https://www.bank-se.example/privat/kundservice/"
                        else -> throw IllegalArgumentException("Unknown country")
                    }
                } else {
                    // Uses the same country and language rules as the personal branch, but with
                    // business pages.
                    when (variant.country) {
                        0 -> "https://www.bank-dk.example/erhverv/find-hjaelp/"
                        1 -> when (variant.language) {
                            2 -> "https://www.bank-fi.example/yritysasiakkaat/tuki/yrityspalvelu.html"
                            4 -> "https://www.bank-fi.example/sv/foretag/stod/business-centre.html"
                            else -> "https://www.bank-fi.example/en/business/get-help/business-centre.html"
                        }
                        2 -> "https://www.bank-no.example/business/hjelp-og-support"
                        3 -> "https://www.bank-se.example/foretag/kundservice/"
                        else -> throw IllegalArgumentException("Unknown country")
                    }
                }

                val context = fragment.requireContext()
                val uri = Uri.parse(url)
                fragment.resultLauncher.launch(
                    CustomTabActivity.IntentFactory.createIntent(context, uri))
                // The menu is dismissed only after the intent has been built and launched, so the
                // fragment's context is still available for both steps.
                fragment.dismiss()
            }
            4 -> {
                // Background meeting service
                val service = fragment as OnlineMeetingBackgroundService
                // The intent is built from the service's application context, which has no
                // activity task of its own. That is why FLAG_ACTIVITY_NEW_TASK is added below,
                // since Android will not start an activity from a non-activity context without it.
                val intent = Intent(service.applicationContext, OnlineMeetingActivity::class.java)
                intent.putExtra("EXTRA_MEETING_ONGOING", true)
                intent.putExtra("EXTRA_SHOW_MEETING_DISCONNECT_DIALOG", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                service.startActivity(intent)
            }
            5 -> {
                // Swish screen
                fragment as SwishMenuFragment
                Analytics.tracker.trackEvent("Swish-Menu-Settings")

                // Analytics is tracked before the Swish activity opens with extra_show_details
                // set, and the menu is closed afterwards.
                val intent = Intent(fragment.requireContext(), FragmentType.SWISH_ACTIVITY.getActivityClass())
                intent.putExtra("extra_show_details", true)
                fragment.startActivity(intent)
                fragment.dismiss()
            }
            else -> {
                // Every action code other than 0 to 5 lands here, so the host must then be a
                // BiometricSetupFragment.
                val setupFragment = fragment as BiometricSetupFragment
                val fragmentManager = setupFragment.parentFragmentManager
                val isOnboarding = setupFragment.isOnboarding
                val termsFragment = BiometricTermsFragment()
                // Copies the setup fragment's isOnboarding flag to the terms fragment under
                // is_onboarding, so the replacement screen runs in the same mode.
                termsFragment.arguments = BundleBuilder.build("is_onboarding" to isOnboarding)
                FragmentTransactions.replaceFragmentAndCommit(fragmentManager, termsFragment)
            }
        }
    }
}
