/*
 * Turns one function type into several UI actions. The kind number picks a branch, and that branch
 * casts the captured target, and p1 where it is used, to the types it needs, so a mismatched pair
 * throws ClassCastException. Kinds 0 to 9 act on a screen, presenter or view model and return
 * Unit. Their actions are moving the dispute flow forward, opening details or a country code
 * picker, handing back contact details, clearing pending state, and closing screens with an
 * analytics event. Any other kind, negative ones included, is a predicate that returns whether a
 * product's id equals the target string.
 */
package app.welleza.summary

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import agreement2.AgreementViewModel
import app.disputes.binding.FormLayoutBinding
import app.ui.callbacks3.ContactField
import app.welleza.ui.WelleZaViewModel
import telrarix.ContactInfoFragment
import app.einvoice4.SearchTypeFragment
import app.generalinfo.GeneralInfoFragmentPresenter
import monthlysummary.MonthlySummaryFragment
import app.search.SearchFragment
import analytics2.SearchAnalytics
import app.product2.TinkProduct
import app.accounts.TransactionPresenter
import app.ui.util.trackScreenView
import app.util.isNotNull
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.widget.LceContainerLayout
import app.ui5.AgreementFragment
import nb.features.welleza.R
import nb.features.welleza.ui.WelleZaActivity
import nb.features.welleza.ui.contactinformation.ContactInformationEditFragment
import nb.features.tink_common.enrol.view.TinkConsentFragment

class DisputeActionCallback(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val grounds = p1 as WelleZaViewModel.DisputeGrounds
                val activity = target as WelleZaActivity
                // Ordinals 1 to 4 show the step indicator at ordinal minus one, so ordinal 1 shows
                // step 0 and ordinal 4 shows step 3. Ordinal 0 and any ordinal above 4 hide it.
                when (grounds.ordinal) {
                    in 1..4 -> {
                        activity.binding.stepIndicator.visibility = View.VISIBLE
                        activity.binding.stepIndicator.setActiveStep(grounds.ordinal - 1)
                    }
                    else -> {
                        // Outside the numbered steps the indicator is hidden
                        activity.binding.stepIndicator.visibility = View.GONE
                    }
                }

                // The cast to NavController throws if lazyHelper holds anything else.
                val navHelper = activity.lazyHelper.value as NavController
                val current = navHelper.currentDestination?.id
                // Only move forward when the current destination is the step before the requested one
                val action = when {
                    grounds == WelleZaViewModel.DisputeGrounds.DISPUTED_TRANSACTIONS && current == R.id.startFragment ->
                        R.id.action_startFragment_to_transactionsFragment
                    grounds == WelleZaViewModel.DisputeGrounds.GROUNDS_OF_DISPUTE && current == R.id.disputedTransactionsFragment ->
                        R.id.action_disputedTransactionsFragment_to_groundsOfDisputeFragment
                    grounds == WelleZaViewModel.DisputeGrounds.CONTACT_INFORMATION && current == R.id.groundsOfDisputeFragment ->
                        R.id.action_groundsOfDisputeFragment_to_contactInformationFragment
                    grounds == WelleZaViewModel.DisputeGrounds.SUBMIT && current == R.id.contactInformationFragment ->
                        R.id.action_contactInformationFragment_to_submitFragment
                    grounds == WelleZaViewModel.DisputeGrounds.COMPLETE && current == R.id.submitFragment ->
                        R.id.action_submitFragment_to_completeFragment
                    else -> null
                }
                // With no matching pair, action is null and nothing navigates, so a repeated or
                // out-of-order grounds value leaves the screen in place; for example, SUBMIT while
                // on groundsOfDisputeFragment does not move.
                action?.let { navHelper.navigate(it, null) }
                Unit
            }
            1 -> {
                val subtransactionId = p1 as String
                val presenter = target as TransactionPresenter
                presenter.view().openSubtransactionDetails(subtransactionId)
                Unit
            }
            2 -> {
                // Only a true value opens the picker; false does nothing and still returns Unit.
                if (p1 as Boolean) {
                    val fragment = target as ContactInformationEditFragment
                    // The fragment's binding must be a FormLayoutBinding, and its footer supplies
                    // the country code view that the picker receives together with the secondary
                    // phone field.
                    val countryCodeView = (fragment.binding as FormLayoutBinding).footerBinding.secondaryPhoneCountryCode
                    fragment.showCountryCodePicker(countryCodeView, ContactField.SECONDARY_PHONE_NUMBER_CC)
                        .show(fragment.childFragmentManager, "SecondaryPhoneCountryCodeBottomSheet")
                    fragment.trackScreenView("/card-dispute/phone-number-picker")
                }
                Unit
            }
            3 -> {
                val fragment = target as ContactInfoFragment
                // Any root view that is not an LceContainerLayout gives null here and takes the
                // result path below.
                val errorView = (fragment.view as? LceContainerLayout)?.findViewForState(LceContainerLayout.ViewState.ERROR)
                if (errorView != null && errorView.visibility == View.VISIBLE) {
                    fragment.requireActivity().finish()
                } else {
                    // The entered phone, email and email confirmation flag go back to the target
                    // fragment as RESULT_OK with its request code. With no target fragment this
                    // call is skipped, but the screen is still popped.
                    fragment.targetFragment?.onActivityResult(
                        fragment.targetRequestCode,
                        Activity.RESULT_OK,
                        Intent().apply {
                            putExtra("phone-number", fragment.requireBinding().phoneField.textString)
                            putExtra("email", fragment.requireBinding().emailField.textString)
                            putExtra("email-confirmation", fragment.requireBinding().emailSwitch.isChecked)
                        }
                    )
                    fragment.parentFragmentManager.popBackStack()
                }
                Unit
            }
            4 -> {
                val presenter = target as GeneralInfoFragmentPresenter
                presenter.isPending = false
                presenter.pendingCount = 0
                Unit
            }
            5 -> {
                val fragment = target as AgreementFragment
                // When a selection is mandatory the click does nothing and the agreement screen
                // stays open. Otherwise the hosting activity must implement
                // AgreementFragment.Listener, or the cast fails.
                if (!(fragment.viewModel as AgreementViewModel).isSelectionMandatory) {
                    Analytics.trackInteraction("agreement-selection-cancelled", InteractionEvent.ComponentType.BUTTON)
                    (fragment.activity as AgreementFragment.Listener).onBackRequested()
                }
                Unit
            }
            6 -> {
                Analytics.trackButtonClick("Back")
                val fragment = target as SearchTypeFragment
                fragment.parentFragmentManager.popBackStack()
                Unit
            }
            7 -> {
                SearchAnalytics()
                Analytics.trackButtonClick("exit-help-search")
                val fragment = target as SearchFragment
                val viewModel = fragment.searchViewModel
                // Searches reload only when a query is set and no load job is running, so a load
                // already in progress is not started twice. The load is launched in the view
                // model's scope before the activity finishes.
                if (viewModel.state.value.query.isNotNull() && viewModel.loadJob == null) {
                    viewModel.viewModelScope.launch {
                        viewModel.loadSearches()
                    }
                }
                fragment.requireActivity().finish()
                Unit
            }
            8 -> {
                Analytics.trackInteraction("ActionableInsights-MonthlySummary-Close", InteractionEvent.ComponentType.BUTTON, null)
                val fragment = target as MonthlySummaryFragment
                fragment.parentFragmentManager.popBackStack()
                Unit
            }
            9 -> {
                Analytics.trackInteraction("Back-Tink-Manage-external-banks", InteractionEvent.ComponentType.BUTTON, null)
                val fragment = target as TinkConsentFragment
                fragment.parentFragmentManager.popBackStack()
                Unit
            }
            else -> {
                // Here the result is a Boolean: true when the product's id equals target, which
                // may be null. For example, id "A" with target "A" gives true.
                val product = p1 as TinkProduct
                product.id == target as String?
            }
        }
    }
}
