/*
 * Runs one of many unrelated UI callbacks against a single target object, with an integer kind
 * choosing both the branch and the type that target is cast to, so a target of the wrong type
 * fails the cast. Most branches act through the target, often via a fragment's presenter and its
 * view, and return Unit. A few return a value instead: a LinearLayoutManager, a PaymentFormView or
 * a ProductType read from fragment arguments.
 */
package app.ui.callbacks

import accounts.listeners.DateFilterFragment
import android.app.job.JobScheduler
import android.content.Context
import android.os.Build
import androidx.recyclerview.widget.LinearLayoutManager
import app.accounts.UpcomingPaymentsViewModel
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.budget.select.BudgetCategorySelectViewModel
import app.cards2.CardStatusPresenter
import app.cards3.CardBlockFragment
import app.cards3.UsageAreaSingleRegionFragment
import app.form.input.PaymentFormView
import app.insights.uncategorized.WeeklyUncategorizedFragment
import app.cydalia.internal.JoinMeetingAction
import app.cydalia.internal.FaqActionRunnable
import app.notifications.settings.NotificationsSettingsPresenter
import app.payment.form.BasePaymentPresenter
import app.payment.ui.PaymentFormFragment
import app.state.BundleCompat2
import app.home.content.ProductType
import app.ui.util.EventUtils
import app.ui2.CaptureResultAdapter
import accounts.view.UpcomingPaymentsFragment2
import accounts.view.UpcomingPaymentsView
import agreement.upgrade.AgreementUpgradePresenter
import agreement.upgrade.SigningErrorHandler
import com.cydalia.ncc.NccFullScreenIconDialog
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R
import nb.features.agreements.view.UpgradeAgreementFragment
import nb.features.home.view.HomeWidgetGroupFragment
import nb.features.notification.view.NotificationsSettingsFragment
import nb.features.pfm.budget.create.model.BudgetCategorySelectGroupViewData
import categories.SubItem
import nb.features.pfm.budget.create.view.SelectBudgetCategoriesFragment
import nb.features.tink_common.investments.view.TinkInvestmentFragment
import java.io.Serializable
import androidx.compose.runtime.MutableState
import android.view.WindowManager
import android.view.View

/**
 * Implements the no-argument function type, so an instance serves wherever a () -> Any? is
 * expected; kind and target are plain fields for Java.
 */
class DispatchAction2(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            // Passes the fixed value 11 to the target, which must be a function taking one Int.
            0 -> {
                (target as (Int) -> Unit).invoke(11)
                return Unit
            }
            1 -> {
                // requireContext throws IllegalStateException if the fragment is detached.
                return LinearLayoutManager((target as WeeklyUncategorizedFragment).requireContext())
            }
            2 -> {
                (target as JoinMeetingAction).invoke()
                return Unit
            }
            3 -> {
                Analytics.trackEvent("consent-details")
                val presenter = (target as NotificationsSettingsFragment).presenter as NotificationsSettingsPresenter
                // Shows a pending pushInfo once and then clears it, so repeating this action shows
                // nothing until pushInfo is set again; the analytics event is sent either way.
                presenter.pushInfo?.let { presenter.view().showAlert(it) }
                presenter.pushInfo = null
                return Unit
            }
            4 -> {
                val fragment = target as UpcomingPaymentsFragment2
                val id = fragment.presenter as UpcomingPaymentsViewModel
                (id.view() as UpcomingPaymentsView).onUpcomingPaymentsClicked(fragment.accountId)
                return Unit
            }
            5 -> {
                val fragment = target as SelectBudgetCategoriesFragment
                // Acts as a select-all toggle: the fragment's selections are cleared, then every
                // SubItem is deselected or selected according to selectAll.
                fragment.clearSelections()
                val listener = fragment.presenter as BudgetCategorySelectViewModel
                // selectAll stays true only if each item's entry at subItems index 1, which must
                // be a BudgetCategorySelectGroupViewData, reports selectionState 2; an empty list
                // leaves it true and the loops below do nothing.
                var selectAll = true
                if (listener.items.isNotEmpty()) {
                    for (item in listener.items) {
                        val category = item.subItems[1] as BudgetCategorySelectGroupViewData
                        if (category.selectionState() != 2) {
                            selectAll = false
                            break
                        }
                    }
                }
                for (item in listener.items) {
                    for (sub in item.subItems) {
                        val selected = listener.groupedCategories
                        // Example: with two groups whose states are 2 and 1, selectAll is false,
                        // so every unselected SubItem is marked selected and its categoryCode
                        // added; if both were 2, every SubItem is deselected and its code removed.
                        if (selectAll) {
                            if (sub is SubItem) {
                                selected.remove(sub.categoryCode)
                                sub.selected = false
                            }
                        } else if (sub is SubItem && !sub.selected) {
                            selected.add(sub.categoryCode)
                            sub.selected = true
                        }
                    }
                }
                listener.updateSelectAllState()
                listener.view().showError()
                return Unit
            }
            6 -> {
                Analytics.trackInteraction("clear-filters", InteractionEvent.ComponentType.BUTTON, null)
                (target as DateFilterFragment).resetDates()
                return Unit
            }
            8 -> {
                Analytics.trackEvent("sign-agreement-upgrade")
                val presenter = (target as UpgradeAgreementFragment).presenter as AgreementUpgradePresenter
                // Shows progress, then starts the agreements fetch; its result goes to
                // CallbackAdapter(3, presenter) and errors to SigningErrorHandler, both holding
                // the presenter.
                presenter.view().setProgressVisible(true)
                @Suppress("UNCHECKED_CAST")
                val request = presenter.agreementsService.fetch() as io.reactivex.rxjava3.core.Single<Any?>
                val disposable = S8.i_2<Any?>(
                    S8.w_2(request, E8.b_2.a()),
                    FaqActionRunnable(2, presenter)
                ).l(app.actions3.CallbackAdapter(3, presenter), SigningErrorHandler<Any?>(presenter))
                presenter.disposables.b(disposable)
                return Unit
            }
            // Returns the presenter's view rather than acting on it; the cast fails if that view
            // is not a PaymentFormView.
            9 -> return (target as BasePaymentPresenter<*>).view() as PaymentFormView
            10 -> {
                // Keeps the screen on only while the scanner button is hidden.
                val fragment = target as PaymentFormFragment
                val button = fragment.embeddedScannerButton
                // A null button is treated like a visible one, so the flag is cleared.
                if (button != null && button.visibility == View.GONE) {
                    // FLAG_KEEP_SCREEN_ON applies to the whole activity window, so it stays set
                    // beyond this fragment until another call clears it.
                    fragment.requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    fragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                return Unit
            }
            11 -> {
                val presenter = (target as CardBlockFragment).presenter as CardStatusPresenter
                presenter.view().showInfo(presenter.cardId)
                return Unit
            }
            12 -> {
                val fragment = target as UsageAreaSingleRegionFragment
                val resources = fragment.requireContext()
                val msg = resources.getString(R.string.Cards_Household_CardSettings_Message_SavedSettings)
                // Shows a full-screen confirmation with the saved-settings text and ok icon on the
                // parent fragment manager, then pops this fragment or finishes its activity.
                val dialog = NccFullScreenIconDialog()
                val args = CaptureResultAdapter.createBundle(
                    "dialog_icon", "dialog_text", msg, R.drawable.uitk_ok
                )
                args.putString("confirmation_dialog_request_key", null)
                dialog.arguments = args
                dialog.show(fragment.parentFragmentManager, "CardRegionMultipleSelectionFragment")
                EventUtils.popBackOrFinish(fragment)
                return Unit
            }
            13 -> {
                (target as MutableState<Boolean>).value = true
                return Unit
            }
            14 -> {
                val activity = target as NbUiToolkitActivity
                // The activity's fragment manager runs its pending transactions now (Qr() as on a
                // fragment is its own fragment manager; K(true) the manager's execPendingActions(true)).
                activity.supportFragmentManager.executePendingTransactions()
                return Unit
            }
            15 -> {
                val args = (target as HomeWidgetGroupFragment).arguments
                if (args != null) {
                    // Missing arguments or extra_type end in IllegalArgumentException; before API
                    // 33 the deprecated getSerializable is used, and its safe cast also turns a
                    // non-ProductType value into null.
                    val key: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                        BundleCompat2.getExtraType(args)
                    } else {
                        val value = args.getSerializable("extra_type") as? ProductType
                        value
                    }
                    if (key != null) {
                        // On the API 33 path the result is cast without a check, so a
                        // non-ProductType value throws ClassCastException instead.
                        return key as ProductType
                    }
                }
                throw IllegalArgumentException()
            }
            else -> {
                // Reached for kind 7 and any other unlisted kind; target must then be a
                // TinkInvestmentFragment.
                return LinearLayoutManager((target as TinkInvestmentFragment).requireContext())
            }
        }
    }
}
