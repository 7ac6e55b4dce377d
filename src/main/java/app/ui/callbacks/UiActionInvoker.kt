/*
 * Dispatches one of thirteen UI actions by kind against target, in the same way as ActionRunner
 * but with its own arms. Kinds 0 to 11 have their own arms, and every other value opens the home
 * loans explore flow. Target is cast in each arm, so a wrong pairing throws ClassCastException.
 * Kind 0 returns the callback's result, kind 2 returns the mapped consent UI state and kind 9
 * returns a new ItemAdapter; every other arm returns Unit. Kind 9 is the largest arm: it maps each
 * insights view data type to a view holder, and most of them to a binder, before building the
 * adapter.
 */
package app.ui.callbacks

import android.content.Intent
import androidx.lifecycle.viewModelScope
import adapter.ItemAdapter
import adapter.SelectableItem
import app.analytics2.Analytics
import app.analytics2.AnalyticsSdkManager
import app.analytics2.InteractionEvent
import app.lambdas.ToggleItemBinder
import app.lambdas.ListenerItemBinder
import app.actions.CrossborderPaymentInfoFragment
import app.cards2.CardBlockPresenter
import app.card2.Card
import adapter.AdapterRegistry
import accounts.AccountFilterFragment
import accounts.listeners.AccountItemBinder
import app.navigation.SubscriptionItemBinder
import app.einvoice4.AutopaymentUpdateFragment
import account.details.TransactionFilterPresenter
import app.cydalia.internal.FaqAdapterBinder
import app.insights.binders.BannerBinder
import app.insights.binders.BudgetBinder
import app.insights.binders.InsightCardBinder
import app.insights.binders.TipBinder
import insights.ExpensesPanel
import insights.BudgetsInsightsDelegate
import insights.IncomePanelHolder
import insights.ConsentInsightsDelegate
import insights.AggregationInfoHolder
import insights.TorlaDexWidget
import insights.InsightsCarouselAdapter
import insights.InsightsOverviewPanel
import insights.PlanningInsightsWidget
import insights.StaticPanelHolder
import insights.InsightsPanelHolder
import insights.InsightsTransferPanel
import app.insights.model.ExpensesPanelViewData
import app.insights.model.BudgetsPanelViewData
import app.insights.model.IncomePanelViewData
import app.insights.model.ConsentTab
import app.insights.model.InsightsPanelViewData
import app.insights.model.TorlaDexPilot
import app.insights.model.ActionableInsightsPanelViewData
import app.insights.model.OverviewPanelViewData
import app.insights.model.PlanningPanelViewData
import app.insights.model.MockupTab
import app.insights.model.CytezoPanelViewData
import app.insights.model.TransferPanelViewData
import app.crossborder.CrossBorderPaymentPresenter2
import app.payment.form.PaymentFormPresenter
import app.einvoice.subscription.InvoicersListPresenter
import app.einvoice4.InvoicersView
import app.actions.AdapterItemBinder2
import app.state.StateMapper
import app.status.StatusFragment
import kotlinx.coroutines.launch
import nb.common.config.Feature
import faq.model.common.uitoolkit.GenericStaticListActivity
import faq.model.common.uitoolkit.R
import nb.features.welleza.ui.submit.SubmitStepFragment
import nb.features.cards.view.CardPermanentBlockFragment
import nb.features.mmf.view.LoanProductListOverviewFragment
import nb.features.notification.view.NotificationConsentOnboardingFragment
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.profiletab.settings.userid.view.ShowUserIdSigningFragment
import nb.features.pfm.R as PfmR
import android.view.View

/** Runs one of several UI callbacks, selected by [kind], against [target]. */
class UiActionInvoker(
    val kind: Int,
    val target: Any?,
) : () -> Any? {

    /**
     * The unchecked warning is suppressed for the cast to a function type in kind 0, which at
     * runtime can only be checked as far as the Function1 type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val callback = target as (Any?) -> Unit
                // The fixed value 28 is passed, and the callback's result is returned, which is
                // Unit by its type.
                callback(28)
            }
            1 -> {
                Analytics.trackButtonClick("calendar-icon", InteractionEvent.ComponentType.BUTTON, null)
                ((target as CrossborderPaymentInfoFragment).presenter as CrossBorderPaymentPresenter2).openDatePicker()
                Unit
            }
            // This arm returns the mapped state rather than Unit, so the caller uses it for its
            // value.
            2 -> StateMapper.toUiState((target as NotificationConsentOnboardingFragment).consentState)
            3 -> {
                Analytics.trackButtonClick("show-results", InteractionEvent.ComponentType.BUTTON, null)
                // The click is tracked before the results are shown, and the presenter's current
                // filter is handed to its view unchanged.
                val presenter = (target as AccountFilterFragment).presenter as TransactionFilterPresenter
                presenter.view().showResults(presenter.filter)
                Unit
            }
            4 -> {
                val viewModel = (target as SubmitStepFragment).viewModel
                // savePatch marks the step as loading before signing starts, so a second tap while
                // it runs does nothing.
                // savePatch runs in viewModelScope, so invoke returns before it finishes, and
                // it is cancelled if the view model is cleared.
                viewModel.savePatch()
                Unit
            }
            5 -> {
                ((target as InvoicersListPresenter).view() as InvoicersView).showInputError(R.string.error_too_long_input)
                Unit
            }
            6 -> {
                (target as PaymentFormPresenter).showReferenceError(R.string.Payments_Household_CreatePaymentErrorReferenceInvalid)
                Unit
            }
            7 -> {
                val viewModel = (target as CardPermanentBlockFragment).presenter as CardBlockPresenter
                // Variant code 1 sends a block request, but only when toStatusRequest returns a
                // non-null request; every other code finishes the screen with a result and does
                // not block here.
                if (viewModel.variant.code() == 1) {
                    // blockCard keeps the subscription in the presenter's disposables so it is
                    // disposed along with them.
                    CardBlockPresenter.toStatusRequest(Card.CardStatus.BLOCKED)?.let { viewModel.blockCard(it, false) }
                } else {
                    // Passes back, through the view, the card id, two fixed flags and the card's
                    // temporary and credit properties.
                    viewModel.view().finishWithResult(viewModel.cardId, true, false, viewModel.isTemporary, viewModel.card.type.isCredit)
                }
                Unit
            }
            8 -> {
                AnalyticsSdkManager.trackAction("select-validity")
                val fragment = target as AutopaymentUpdateFragment
                // Exactly one item is selected, and the validity date container decides which: if
                // it is VISIBLE the due-date item is selected, while GONE or INVISIBLE selects the
                // until-further-notice item.
                val list = listOf(
                    SelectableItem(fragment.getString(R.string.Einvoice_Automated_Payments_Until_FurtherNotice), fragment.binding.validityDateContainer.getVisibility() != View.VISIBLE),
                    SelectableItem(fragment.getString(R.string.Einvoice_Automated_Payments_Until_DueDate), fragment.binding.validityDateContainer.getVisibility() == View.VISIBLE),
                )
                val intent = Intent(fragment.getContext(), GenericStaticListActivity::class.java)
                // The list type is the fixed value 1257, and it is sent as an extra along with the
                // title, the tag and the analytics ids.
                intent.putExtra("list_type", 1257)
                intent.putExtra("list_title", R.string.G_Select)
                intent.putExtra("list_tag", "select-validity")
                // putParcelableArrayListExtra needs an ArrayList of Parcelable, so the list is
                // copied into one.
                intent.putParcelableArrayListExtra("list_items", ArrayList(list))
                intent.putExtra("analytics_view_id", "/einvoice-management/enable-automatic-payment/select-validity")
                intent.putExtra("analytics_selector_id", "validity-chosen")
                // The selection comes back through the callback registered with validityLauncher.
                fragment.validityLauncher.launch(intent)
                Unit
            }
            9 -> {
                val fragment = target as InsightsFragment
                // A fresh registry is built on each call, so each invoke with kind 9 gives a new
                // adapter with its own registrations.
                val builder = AdapterRegistry().apply { register(OverviewPanelViewData::class.java, InsightsOverviewPanel::class.java) }
                // Each item type is registered with its view holder and then bound.
                // MockupTab and InsightsPanelViewData get a holder but no binder.
                builder.setBinder(OverviewPanelViewData::class.java, ListenerItemBinder(fragment, 2))
                builder.register(ActionableInsightsPanelViewData::class.java, InsightsCarouselAdapter::class.java)
                builder.setBinder(ActionableInsightsPanelViewData::class.java, InsightCardBinder(fragment, 0))
                builder.register(IncomePanelViewData::class.java, IncomePanelHolder::class.java)
                builder.setBinder(IncomePanelViewData::class.java, ToggleItemBinder(fragment, 1))
                builder.register(MockupTab::class.java, StaticPanelHolder::class.java)
                // ConsentTab is the only type given an explicit layout.
                builder.registerLayout(ConsentTab::class.java, PfmR.layout.insights_consent_content, ConsentInsightsDelegate::class.java)
                // ConsentTab's binder is added after its layout registration, in the same
                // register-then-bind order as the other types.
                builder.setBinder(ConsentTab::class.java, SubscriptionItemBinder(fragment, 1))
                builder.register(TransferPanelViewData::class.java, InsightsTransferPanel::class.java)
                builder.setBinder(TransferPanelViewData::class.java, TipBinder(fragment))
                builder.register(BudgetsPanelViewData::class.java, BudgetsInsightsDelegate::class.java)
                builder.setBinder(BudgetsPanelViewData::class.java, BudgetBinder(fragment, 0))
                builder.register(InsightsPanelViewData::class.java, AggregationInfoHolder::class.java)
                builder.register(ExpensesPanelViewData::class.java, ExpensesPanel::class.java)
                builder.setBinder(ExpensesPanelViewData::class.java, BannerBinder(fragment, 0))
                builder.register(CytezoPanelViewData::class.java, InsightsPanelHolder::class.java)
                builder.setBinder(CytezoPanelViewData::class.java, AccountItemBinder(fragment, 1))
                builder.register(PlanningPanelViewData::class.java, PlanningInsightsWidget::class.java)
                builder.setBinder(PlanningPanelViewData::class.java, AdapterItemBinder2(fragment, 2))
                // TorlaDexPilot is registered only while the feature flag is on, so with the
                // flag off the adapter has no holder for it.
                if (fragment.featureFlags.isEnabled(Feature.INSIGHTS_FINANCIAL_HEALTH_PANEL)) {
                    // FaqAdapterBinder takes the fragment as its second argument, unlike the other
                    // binders here.
                    builder.register(TorlaDexPilot::class.java, TorlaDexWidget::class.java)
                    builder.setBinder(TorlaDexPilot::class.java, FaqAdapterBinder(2, fragment))
                }
                // The adapter is built only after every registration, the flag-dependent one
                // included, so it is given the full set.
                ItemAdapter(builder)
            }
            10 -> {
                // A target that is not a ShowUserIdSigningFragment throws here, before the click
                // is tracked.
                target as ShowUserIdSigningFragment
                Analytics.trackButtonClick("show-user-id-sign-authenticate", InteractionEvent.ComponentType.BUTTON, null)
                Unit
            }
            11 -> {
                (target as StatusFragment).viewModel().clear()
                (target as StatusFragment).viewModel().reload()
                Unit
            }
            else -> {
                (target as LoanProductListOverviewFragment).onHomeLoansExploreClicked(true)
                Unit
            }
        }
    }

}
