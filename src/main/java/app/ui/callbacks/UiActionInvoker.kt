package app.ui.callbacks

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.adapter.ItemAdapter
import adapter.SelectableItem
import app.analytics2.Analytics
import app.analytics2.AnalyticsSdkManager
import app.analytics2.InteractionEvent
import app.binders.CategoryItemBinder
import app.binders.OverviewItemBinder
import app.calendar.CalendarFragment
import app.cards2.CardBlockErrorConsumer
import app.cards2.CardBlockPresenter
import app.common.AdapterFactory
import app.common.FilterFragment
import app.common.SettingsItemBinder
import app.consent.ConsentItemBinder
import app.einvoice4.AutomaticPaymentFragment
import app.filter.FilterPresenter
import app.health.TorlaDexBinder
import app.insights.binders.BannerBinder
import app.insights.binders.BudgetBinder
import app.insights.binders.InsightCardBinder
import app.insights.binders.TipBinder
import app.insights.holders.BannerViewHolder
import app.insights.holders.BudgetViewHolder
import app.insights.holders.CategoryViewHolder
import app.insights.holders.ConsentViewHolder
import app.insights.holders.DisclaimerViewHolder
import app.insights.holders.TorlaDexViewHolder
import app.insights.holders.InsightCardViewHolder
import app.insights.holders.InsightsOverviewViewHolder
import app.insights.holders.PeriodSelectorViewHolder
import app.insights.holders.SectionTitleViewHolder
import app.insights.holders.SettingsViewHolder
import app.insights.holders.TipViewHolder
import app.insights.items.BannerItem
import app.insights.items.BudgetItem
import app.insights.items.CategoryItem
import consent3.ConsentItem
import disclaimers.DisclaimerItem
import app.insights.items.TorlaDexItem
import app.insights.items.InsightCardItem
import app.insights.items.InsightsOverviewItem
import app.insights.items.PeriodSelectorItem
import app.insights.items.SectionTitleItem
import app.insights.items.SettingsItem
import app.insights.items.TipItem
import app.listeners.CalendarListener
import app.payment.form.CreatePaymentPresenter
import app.payment.form.PaymentInputPresenter
import app.payment.view.PaymentInputView
import app.period.PeriodSelectorBinder
import app.rxconsumers.IndexedConsumer
import app.rxfunctions.IndexedFunction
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

/** Runs one of several UI callbacks, selected by [kind], against [target]. */
class UiActionInvoker(
    val kind: Int,
    val target: Any?,
) : () -> Any? {

    /**
     * The casts to function types below cannot be checked at runtime, so a wrongly typed callback
     * fails only when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Each arm casts target to the type it needs, so a target that does not match kind throws
        // ClassCastException on invoke, not on construction.
        return when (kind) {
            0 -> {
                // Kind 0 passes the fixed value 28 to the callback and returns whatever the
                // callback returns.
                val callback = target as (Any?) -> Unit
                callback(28)
            }
            1 -> {
                // The click is tracked before the presenter is called, so it is recorded even if
                // the handler throws.
                Analytics.trackButtonClick("calendar-icon", InteractionEvent.ComponentType.BUTTON, null)
                ((target as CalendarFragment).presenter as CalendarListener).onCalendarIconClick()
                Unit
            }
            // Unlike most arms, this one returns a value (the mapped consent state) rather than
            // Unit.
            2 -> StateMapper.toUiState((target as NotificationConsentOnboardingFragment).consentState)
            3 -> {
                Analytics.trackButtonClick("show-results", InteractionEvent.ComponentType.BUTTON, null)
                val presenter = (target as FilterFragment).presenter as FilterPresenter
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
                ((target as PaymentInputPresenter).view() as PaymentInputView).showInputError(R.string.error_too_long_input)
                Unit
            }
            6 -> {
                (target as CreatePaymentPresenter).showError(R.string.Payments_Household_CreatePaymentErrorReferenceInvalid)
                Unit
            }
            7 -> {
                val viewModel = (target as CardPermanentBlockFragment).presenter as CardBlockPresenter
                // Only variant code 1 sends a block request. Other variants show the blocked card
                // directly, and show nothing when cardId() is null.
                if (viewModel.variant.code() == 1) {
                    val request = viewModel.cardService.requestBlock(null, null)
                    val disposable = request.map(IndexedFunction(5, viewModel))
                        .subscribe(IndexedConsumer(5, viewModel), CardBlockErrorConsumer(viewModel))
                    // The subscription is kept in the presenter's disposables so it can be
                    // disposed along with them.
                    viewModel.disposables.add(disposable)
                } else {
                    val id = viewModel.cardId()
                    if (id != null) {
                        viewModel.view().showBlockedCard(id)
                    }
                }
                Unit
            }
            8 -> {
                AnalyticsSdkManager.trackAction("select-validity")
                val fragment = target as AutomaticPaymentFragment
                // Exactly one option is preselected. "Until due date" is preselected when
                // dueDateView is VISIBLE (0). Otherwise, GONE or INVISIBLE alike, "until further
                // notice" is preselected.
                val list = listOf(
                    SelectableItem(fragment.getString(R.string.Einvoice_Automated_Payments_Until_FurtherNotice), fragment.binding().dueDateView.getVisibility() != 0),
                    SelectableItem(fragment.getString(R.string.Einvoice_Automated_Payments_Until_DueDate), fragment.binding().dueDateView.getVisibility() == 0),
                )
                val intent = Intent(fragment.getContext(), GenericStaticListActivity::class.java)
                intent.putExtra("list_type", 1257)
                intent.putExtra("list_title", R.string.G_Select)
                intent.putExtra("list_tag", "select-validity")
                intent.putParcelableArrayListExtra("list_items", ArrayList(list))
                intent.putExtra("analytics_view_id", "/einvoice-management/enable-automatic-payment/select-validity")
                intent.putExtra("analytics_selector_id", "validity-chosen")
                // The chosen item comes back through validityLauncher. The list tag repeats the
                // analytics action name above.
                fragment.validityLauncher.launch(intent)
                Unit
            }
            9 -> {
                val fragment = target as InsightsFragment
                val builder = AdapterFactory.builderOf(InsightsOverviewItem::class.java, InsightsOverviewViewHolder::class.java)
                // Each item type is registered with its view holder and then bound.
                // SectionTitleItem and DisclaimerItem get a holder but no binder.
                builder.bind(InsightsOverviewItem::class.java, OverviewItemBinder(fragment, 2))
                builder.register(InsightCardItem::class.java, InsightCardViewHolder::class.java)
                builder.bind(InsightCardItem::class.java, InsightCardBinder(fragment, 0))
                builder.register(CategoryItem::class.java, CategoryViewHolder::class.java)
                builder.bind(CategoryItem::class.java, CategoryItemBinder(fragment, 1))
                builder.register(SectionTitleItem::class.java, SectionTitleViewHolder::class.java)
                // ConsentItem is the only type given an explicit layout.
                builder.registerLayout(ConsentItem::class.java, PfmR.layout.insights_consent_content, ConsentViewHolder::class.java)
                builder.bind(ConsentItem::class.java, ConsentItemBinder(fragment, 1))
                builder.register(TipItem::class.java, TipViewHolder::class.java)
                builder.bind(TipItem::class.java, TipBinder(fragment))
                builder.register(BudgetItem::class.java, BudgetViewHolder::class.java)
                builder.bind(BudgetItem::class.java, BudgetBinder(fragment, 0))
                builder.register(DisclaimerItem::class.java, DisclaimerViewHolder::class.java)
                builder.register(BannerItem::class.java, BannerViewHolder::class.java)
                builder.bind(BannerItem::class.java, BannerBinder(fragment, 0))
                builder.register(SettingsItem::class.java, SettingsViewHolder::class.java)
                builder.bind(SettingsItem::class.java, SettingsItemBinder(fragment, 1))
                builder.register(PeriodSelectorItem::class.java, PeriodSelectorViewHolder::class.java)
                builder.bind(PeriodSelectorItem::class.java, PeriodSelectorBinder(fragment, 2))
                // TorlaDexItem is registered only while the feature flag is on, so with the
                // flag off the adapter has no holder for it.
                if (fragment.featureFlags.isEnabled(Feature.INSIGHTS_FINANCIAL_HEALTH_PANEL)) {
                    builder.register(TorlaDexItem::class.java, TorlaDexViewHolder::class.java)
                    builder.bind(TorlaDexItem::class.java, TorlaDexBinder(2, fragment))
                }
                ItemAdapter(builder)
            }
            10 -> {
                // The cast alone checks the target's type. A wrong target throws before the click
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
                (target as LoanProductListOverviewFragment).loadProducts(true)
                Unit
            }
        }
    }

}
