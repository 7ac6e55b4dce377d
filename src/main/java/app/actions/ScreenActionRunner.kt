/*
 * Works like CommonActionRunner. Each instance carries a branch number in kind and an object in
 * target, and invoke() casts target to the type the chosen branch expects. The results differ by
 * branch: Unit for most side-effect branches, a data chain for kinds 2 and 7, a Float for kind 3,
 * an ItemAdapter for kind 5, a String for kind 15 and a LinearLayoutManager for kind 16. A
 * mismatched target throws ClassCastException.
 */
package app.actions

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.AdapterRegistry
import adapter.EmptyCenteredFactory
import adapter.ItemAdapter
import adapter.SingleShotBinder
import app.analytics2.Analytics
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import cache.ValueHolder
import app.consent10.ConsentPresenter
import app.directdebit4.AddAgreementFragment
import app.finance.BeneficiaryFilter
import app.dradario.GeoblockScreen
import app.insights.uncategorized.CallbackDispatcher
import app.loan.PayPlan
import app.loan.items.SingleTextDelegate
import app.loans.details.PaybackPlanFragment
import app.loans3.LoansRepository
import app.loans3.ValueExtractor
import app.meeting.booking2.MeetingTypePresenter
import app.meeting.booking2.MeetingTypePresenter.MeetingType
import app.payment.form.PaymentFormPresenter2
import app.ui.util.EventUtils
import app.ui2.CaptureResultAdapter
import app.ui6.FragmentType
import app.wearables3.WearablesFragment
import com.cydalia.ncc.SnackbarBuilder
import communications.AlertsViewModel
import communications.PropertyFunctionAdapter
import app.dialogs.DialogFactory
import insights.BudgetsInsightsDelegate
import insights.actionable.ActionableInsightShowAllFragment
import telrarix.MeetingTypeFragment
import faq.model.common.uitoolkit.R
import nb.features.datausage.onboarding.view.DataUsageOnboardingFragment
import nb.features.products_common.nickname.ui.NicknameFragment
import nb.features.profiletab.view.ProfileTabFragment
import com.cydalia.ncc.R as NccR

class ScreenActionRunner(val kind: Int, val target: Any?) : Function0<Any?> {
    /**
     * There is no branch for 10, so kind 10, like any other unlisted value, runs the else branch
     * and casts target to DataUsageOnboardingFragment.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            Analytics.tracker.trackInteraction("wizard-flow-2", InteractionEvent.ComponentType.OTHER, null)
            val f = target as CrossborderFormFragment
            // The pager moves to the second page only while pendingNavigation is set. Otherwise
            // the branch only records the interaction.
            if (f.pendingNavigation) {
                f.binding.pager.setCurrentItem(1)
                f.updateStepIndicator()
            }
            Unit
        }
        1 -> {
            val presenter = (target as MeetingTypeFragment).presenter as MeetingTypePresenter
            presenter.select(MeetingType.BRANCH)
            Unit
        }
        2 -> {
            val loansRepository = target as LoansRepository
            // Loans are requested with the repository's loansKey and mapped through
            // ValueExtractor. The result is filtered with BeneficiaryFilter(5, loansRepository)
            // and then moved onto the scheduler given by E8. The built chain is returned to the
            // caller.
            loansRepository.api.getLoans(loansRepository.loansKey).j { ValueExtractor.apply(it) }.run {
                filter(BeneficiaryFilter(5, loansRepository)).observeOn(E8.b_2.a())
            }
        }
        // The held value must be a Number. For example, an Int 3 gives 3.0f, and any non-numeric
        // value throws ClassCastException.
        3 -> ((target as ValueHolder).value as Number).toFloat()
        4 -> {
            (target as AddAgreementFragment).activity?.invalidateOptionsMenu()
            Unit
        }
        5 -> {
            val f = target as PaybackPlanFragment
            AdapterRegistry().also {
                it.register(PayPlan::class.java, NccR.layout.ncc_single_text_number, SingleTextDelegate::class.java)
                it.setClickListener(PayPlan::class.java, SingleShotBinder(CallbackDispatcher(4, f)))
                // Int items are also registered, drawn by EmptyCenteredFactory, so the adapter can
                // show an empty-state row next to the PayPlan rows.
                it.registerProgrammatic(Int::class.javaObjectType, EmptyCenteredFactory::class.java)
            }.let {
                ItemAdapter(it)
            }
        }
        6 -> {
            val errorRes = PaymentFormPresenter2.TOO_LONG_ERROR
            val presenter = target as PaymentFormPresenter2
            presenter.accountErrorEnabled = true
            presenter.accountErrorRes = errorRes
            Unit
        }
        7 -> (target as AlertsViewModel).service.fetchAlerts().j(PropertyFunctionAdapter(AlertsViewModel.AlertsPropertyAccessor))
        8 -> {
            (target as BudgetsInsightsDelegate).insightsActions?.invoke()
            Unit
        }
        9 -> {
            (target as Function0<*>).invoke()
            Unit
        }
        11 -> {
            val f = target as GeoblockScreen
            // Both parsing the URL and starting the view activity happen inside the try. Any
            // exception, such as having no app to handle the link, ends in an error snackbar
            // instead of a crash.
            try {
                val uri = Uri.parse(f.getString(R.string.error_geoblock_body_url))
                val intent = Intent("android.intent.action.VIEW", uri)
                f.requireActivity().startActivity(intent)
            } catch (anything: Exception) {
                val snackbar = SnackbarBuilder(f.view, 0)
                snackbar.error()
                snackbar.setMessage(R.string.error_default)
                snackbar.show()
            }
            Unit
        }
        12 -> {
            val f = target as ProfileTabFragment
            // When the variant is enabled, the user sees a not-supported dialog. Otherwise the
            // user-ID screen opens, tagged with its analytics label.
            if (f.variant.enabled) {
                EventUtils.showNotSupportedDialog(f)
            } else {
                f.openFragment(FragmentType.SHOW_USER_ID_SIGN_IN_FRAGMENT, "open-show-user-id-settings")
            }
            Unit
        }
        13 -> {
            (target as View).performClick()
            Unit
        }
        14 -> {
            val nicknameFragment = target as NicknameFragment
            val string = nicknameFragment.requireContext().getString(R.string.Product_Nickname_Changed_Notification)
            val uitkOk = R.drawable.uitk_ok
            // The arguments built by createIconDialog are then replaced by the bundle from
            // CaptureResultAdapter, with the request key set to null. executePendingTransactions
            // makes the dialog appear at once rather than on a later frame.
            DialogFactory.createIconDialog(string, "text", string, "text").also {
                it.arguments = CaptureResultAdapter.createBundle("dialog_icon", "dialog_text", string, uitkOk).apply {
                    putString("confirmation_dialog_request_key", null)
                }
                it.show(nicknameFragment.parentFragmentManager, "NicknameUpdatedConfirmationDialog")
                nicknameFragment.parentFragmentManager.executePendingTransactions()
            }
            Unit
        }
        // Gives an empty string both when the fragment has no arguments and when card_id is
        // missing.
        15 -> (target as WearablesFragment).arguments?.getString("card_id", "") ?: ""
        16 -> LinearLayoutManager((target as ActionableInsightShowAllFragment).requireContext())
        else -> {
            val f = target as DataUsageOnboardingFragment
            // The accept-all event is sent before the consent is submitted with the accept-all
            // label and both flags set to true.
            Analytics.tracker.sendCustomEvent("data-usage-consents-accept-all", CustomData())
            (f.presenter as ConsentPresenter).submitConsentFromButton(f.getString(R.string.consent_accept_all), true, true)
            Unit
        }
    }
}
