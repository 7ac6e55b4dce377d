/*
 * Runs one of many UI actions, chosen by the integer `kind` and applied to `target`, which each
 * branch casts to the type it needs. A `target` of the wrong type makes the cast throw
 * ClassCastException. Most branches do their work and return Unit. Some return a value instead: a
 * NavController, a preference flag, a LayoutInflater or a Boolean. Any `kind` without its own
 * branch, such as 12 or a negative number, falls to the final branch and is treated as a
 * TinkConsentFragment.
 */
package app.ui.callbacks

import android.view.LayoutInflater
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.Intent
import android.net.Uri
import card.settings.GooglePayPresenter
import app.crossborder.CrossBorderPaymentPresenter3
import app.ui.listeners2.CrossborderFormFragment
import presenter.ComponentScopes
import app.config.ConsentStore
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import nb.features.app_promotion.AppPromotionFragment
import nb.features.welleza.R
import nb.features.welleza.ui.contactinformation.ContactInformationStepFragment
import nb.features.einvoicemanagement.view.EinvoiceSettingsFragment
import nb.features.payment.overview.view.PaymentDetailsFragment
import app.payment.ui.PaymentFormFragment
import nb.features.profiletab.view.ProfileTabFragment
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment
import nb.features.tink_common.enrol.view.TinkConsentFragment
import nb.features.tink_common.enrol.view.TinkRemoveCredentialActivity
import app.settings.logout.CategoryPagerFragment
import app.billing.PaymentAction
import app.dispatch4.PaymentDetailsPresenter
import app.payment.form.PaymentFormPresenter
import prefs.PreferenceKeys
import profile.consent.ProfilePresenter
import app.profile.listeners.ProfileTabView
import app.overview.BaseProductListFragment
import util.KeyboardHelper

/**
 * Acts as a no-argument function, so one instance can be stored and called later as a callback,
 * with `kind` fixed at construction.
 */
class DispatchAction(val kind: Int, val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (target as (Int) -> Any?).invoke(8)
                return Unit
            }
            1 -> {
                Analytics.trackEvent("everything-is-correct", InteractionEvent.ComponentType.BUTTON, null)
                ((target as CrossborderFormFragment).presenter as CrossBorderPaymentPresenter3).submit()
                return Unit
            }
            2 -> {
                // Reaches the NavController through the child fragment in
                // contact_information_host. The IllegalStateException below is thrown when that
                // fragment is missing, is not a NavHostFragment, or has no controller.
                val host = (target as ContactInformationStepFragment).childFragmentManager.findFragmentById(R.id.contact_information_host)
                if (host != null) {
                    val controller = (host as? NavHostFragment)?.navController
                    if (controller != null) {
                        return controller
                    }
                }
                throw IllegalStateException()
            }
            3 -> {
                Analytics.trackEvent("Delete-payment-confirm", InteractionEvent.ComponentType.BUTTON, null)
                val presenter = (target as PaymentDetailsFragment).presenter as PaymentDetailsPresenter
                val payment = presenter.payment
                // The `false` argument is passed straight to the presenter, which decides what it
                // means.
                presenter.onDeletePayment(false)
                return Unit
            }
            4 -> {
                (target as Fragment).requireActivity().finish()
                return Unit
            }
            5 -> {
                val fragment = target as NonSaverLandingPageFragment
                fragment.requireActivity()
                val viewModel = fragment.viewModel
                // The view model is marked stopped first, and then both investment lists are
                // cleared to empty lists rather than null.
                viewModel.isStopped = true
                viewModel.legacyInvestments.value = emptyList()
                viewModel.investments.value = emptyList()
                return Unit
            }
            6 -> {
                val mode = PaymentFormPresenter.DEFAULT_MODE
                val presenter = target as PaymentFormPresenter
                // Flags the presenter as restarted and resets its mode to DEFAULT_MODE.
                presenter.restarted = true
                presenter.mode = mode
                return Unit
            }
            7 -> {
                val pager = (target as CategoryPagerFragment).requireBinding().viewPager
                // Moves the pager one page forward from its current page.
                pager.currentItem = pager.currentItem + 1
                return Unit
            }
            // Returns the value PreferenceKeys.flag builds from this prefix and the presenter's
            // card id, so each card gets its own key.
            8 -> return PreferenceKeys.flag("card_enrol_promo_dismissed_", (target as GooglePayPresenter).cardId)
            9 -> {
                val fragment = target as PaymentFormFragment
                // continueTracked is set once the event is sent, so it is sent at most once.
                if (fragment.trackContinue && !fragment.continueTracked) {
                    Analytics.trackEvent("Continue", InteractionEvent.ComponentType.BUTTON, null)
                    fragment.continueTracked = true
                }
                // While a submission is processing, nothing happens. Otherwise every field that
                // exists drops its focus and the keyboard is hidden before proceed() runs.
                if (!fragment.isProcessing) {
                    fragment.amountField?.clearFocus()
                    fragment.messageField?.clearFocus()
                    fragment.referenceField?.clearFocus()
                    fragment.dueDateItem?.clearFocus()
                    fragment.fromAccountPicker?.clearFocus()
                    KeyboardHelper.hide(fragment.view)
                    (fragment.presenter as PaymentFormPresenter).proceed()
                }
                return Unit
            }
            // The inflater comes from the host activity, so requireActivity throws if the fragment
            // is not attached.
            10 -> return LayoutInflater.from((target as Fragment).requireActivity())
            11 -> {
                Analytics.trackButtonClick("Einvoice-Settings-Issuers-Button")
                val fragment = target as EinvoiceSettingsFragment
                // The ConsentStore is taken from the fragment's component scope and not
                // constructed here.
                val navigator = ComponentScopes.scopeOf(fragment).get(ConsentStore::class, null, null) as ConsentStore
                val context = fragment.requireContext()
                // The e-invoice web app's issuers tab (the parameters carry their own separator).
                navigator.saveFlag(context, "?tab=issuers", true)
                return Unit
            }
            // Returns false when the fragment has no arguments or the "app_installed" key is
            // absent.
            13 -> return (target as AppPromotionFragment).arguments?.getBoolean("app_installed", false) ?: false
            14 -> {
                val fragment = target as ProfileTabFragment
                // profilesShown is set whether or not items were pushed, so this runs only once
                // per fragment. The list is shown only when there are at least two agreements;
                // with 0 or 1 the view is left as it is.
                if (!fragment.profilesShown) {
                    val presenter = fragment.presenter as ProfilePresenter
                    if (presenter.agreements.size > 1) {
                        (presenter.view() as ProfileTabView).setItems(presenter.agreements)
                    }
                    fragment.profilesShown = true
                }
                return Unit
            }
            15 -> {
                (target as BaseProductListFragment).navigateToOtherBanks()
                return Unit
            }
            else -> {
                val fragment = target as TinkConsentFragment
                Analytics.trackEvent("Tink-Remove-Providers", InteractionEvent.ComponentType.BUTTON, null)
                // The removal screen is started through consentLauncher, so its result comes back
                // to that launcher and not to this method.
                val intent = Intent(fragment.context, TinkRemoveCredentialActivity::class.java)
                fragment.consentLauncher.launch(intent)
                return Unit
            }
        }
    }
}
