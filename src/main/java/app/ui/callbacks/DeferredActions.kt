/*
 * Runs one of several UI actions, chosen by the integer kind, behind a no-argument function. Each
 * branch casts target to the type it needs. Some branches only act and return Unit; others build
 * and return an object such as a list adapter, a view-model factory, a touch helper, a stream or a
 * Boolean. The two adapter branches fill an AdapterRegistry that maps item classes to the classes
 * that display them, add click listeners built from other kind-numbered action classes with the
 * same fragment, and then wrap the registry in an ItemAdapter. Any kind without its own branch
 * invokes target as a Function0.
 */
package app.ui.callbacks

import androidx.recyclerview.widget.ItemTouchHelper
import app.actions.ViewActions
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.ItemClickListener
import app.analytics2.Analytics
import app.analytics2.ComponentType
import app.analytics2.InteractionEvent.InteractionType
import biometric.enrolment.BiometricEnrolmentPresenter
import app.biometric.ui.BiometricSetupView
import app.ui.loading.BudgetDetailsFragment2
import app.budget.select.BudgetCategorySelectViewModel
import app.callbacks.ListItemActions
import app.guidance.GuidanceType
import accounts.widget.HomePresenter
import app.pfm.ui.PlaceholderItemViewHolder
import app.pfm.ui.TransactionItemViewHolder
import app.pfm.ui.UncategorizedTotalViewHolder
import app.budget3.PeriodTotal
import app.budget3.ListItemModel
import app.ui.delegates.AvailableCashDelegate
import app.ui.delegates.EmptyStateDelegate
import app.ui.delegates.EmptyStateItem
import app.ui.delegates.ErrorMessageDelegate
import app.ui.delegates.SavingsSummaryDelegate
import app.portfolio2.Instrument
import app.cydalia.internal.ManageMeetingAction
import app.nickname2.NicknameViewModelFactory
import app.overview.ProductDragCallback
import app.overview.ProductListEditFragment
import app.nickname.ProductDataSource
import chat.event.ChatbotEventFactory
import textchat.items.AgentJoinedItem
import textchat.items.ChatEvent
import app.bralano.BralaNoPresenter
import app.chat3.TextChatFragment
import app.tink.InvestmentItemsMapper
import app.tink.TinkRepository
import app.tink.TinkRepository2
import app.tink.model.TinkTransaction
import app.ui.items.HeaderBinder
import app.ui.uncategorized.UncategorizedActions
import app.insights.uncategorized.WeeklyUncategorizedFragment
import java.math.BigDecimal
import nb.features.biometric.view.BiometricSetupFragment
import nb.features.home.view.HomeScreenFragment
import nb.features.payment.overview.view.v2.PaymentDirectDebitStatementFragment
import nb.features.pfm.budget.create.view.SelectBudgetCategoriesFragment
import nb.features.products_common.nickname.ui.NicknameFragment
import nb.features.textchat.starttextchatbutton.view.StartTextChatBaseButton
import nb.features.tink_common.investments.view.TinkInvestmentFragment
import org.koin.android.ext.android.get

class DeferredActions(val kind: Int, val target: Any?) : Function0<Any?> {

    override fun invoke(): Any? {
        val arg = target
        return when (kind) {

            14 -> {
                arg as TinkInvestmentFragment
                // Every class must be registered before the registry is handed to ItemAdapter,
                // because the adapter is built from it at the end of this branch.
                val registry = AdapterRegistry()
                registry.register(Instrument::class.java, SavingsSummaryDelegate::class.java)
                registry.setClickListener(
                    Instrument::class.java,
                    ItemClickListener(ViewActions(9, arg))
                )
                // javaObjectType gives the boxed Integer class, which is what Int items in a list
                // of Any arrive as; Int::class.java would give the primitive int class.
                registry.register(Int::class.javaObjectType, HeaderBinder::class.java)
                registry.register(BigDecimal::class.java, AvailableCashDelegate::class.java)
                registry.register(EmptyStateItem::class.java, EmptyStateDelegate::class.java)
                registry.register(String::class.java, ErrorMessageDelegate::class.java)
                ItemAdapter(registry)
            }

            13 -> {
                arg as BiometricSetupFragment
                Analytics.trackEvent("skip-biometric-login")
                val presenter = arg.presenter as BiometricEnrolmentPresenter
                // The preference is written and loading is shown only while enrolment is pending;
                // otherwise skipping just sends the analytics event.
                if (presenter.enrolmentPending) {
                    val editor = presenter.authUtils.sharedPreferences.edit()
                    editor.putBoolean("biometric_onboarding", true)
                    // apply stores the change in memory at once and writes it to disk in the
                    // background.
                    editor.apply()
                    (presenter.view() as BiometricSetupView).showLoading()
                }
                Unit
            }

            12 -> {
                arg as NicknameFragment
                // The data source is resolved from Koin through the fragment.
                val dataSource = arg.get<ProductDataSource>()
                // A fragment opened without arguments makes this branch throw instead of building
                // the factory.
                val arguments = arg.arguments ?: throw IllegalArgumentException("missing arguments")
                NicknameViewModelFactory(dataSource, arg, arguments)
            }

            11 -> {
                arg as HomeScreenFragment
                val presenter = arg.presenter as HomePresenter
                Analytics.trackInteraction("Guidance-HereAreInsights-Dismiss", ComponentType.BUTTON, null)
                val type = GuidanceType.OVERVIEW_TAB_INSIGHTS_TIP_GUIDANCE
                val controller = presenter.guidanceUtil
                // The tip type is passed to markAsShown together with the presenter's shared
                // preferences before the guidance is dismissed.
                controller.markAsShown(type, presenter.sharedPreferences)
                controller.dismiss()
                Unit
            }

            10 -> {
                arg as ProductListEditFragment
                // The helper is returned unattached; it handles drags only once the caller
                // attaches it to a RecyclerView.
                ItemTouchHelper(
                    ProductDragCallback(
                        arg.listAdapter(),
                        ListItemActions(7, arg)
                    )
                )
            }

            9 -> {
                arg as TinkRepository2
                // flattenAsObservable emits each element of the mapped Iterable as a separate
                // item, so a mapped result of three entries gives three emissions.
                arg.tinkApi
                    .listInvestments(arg.productsKey)
                    .flattenAsObservable { InvestmentItemsMapper.apply(it) as Iterable<Any> }
            }

            8 -> {
                arg as TextChatFragment
                // The width is 0 until the RecyclerView has been laid out.
                arg.requireBinding().recyclerView.width
            }

            7 -> {
                arg as StartTextChatBaseButton
                // A null start origin is sent as an empty label.
                val label = arg.chatStartedFrom ?: ""
                val event = ChatbotEventFactory.create()
                Analytics.trackInteraction(
                    "launch chat", ComponentType.BUTTON, InteractionType.EVENT, label, null, null, null, event
                )
                val presenter = arg.getPresenter() as BralaNoPresenter
                presenter.requestChat(false, presenter.inQueue)
                val clickListener = arg.chatClickListener
                // The optional listener runs only after the chat request has been made.
                if (clickListener != null) {
                    clickListener.invoke()
                }
                Unit
            }

            6 -> {
                arg as List<ChatEvent>
                // Defaults to true, so an empty list or one with no agent-joined event counts as
                // the bot; for [agent joined with isChatBot false, message] the result is false.
                var result = true
                var agentJoined: AgentJoinedItem? = null
                // The most recent agent-joined event decides whether the chat is with the bot
                val item = arg.lastOrNull { it is AgentJoinedItem }
                if (item is AgentJoinedItem) {
                    agentJoined = item
                }

                if (agentJoined != null) {
                    result = agentJoined.isChatBot
                }
                result
            }

            5 -> {
                arg as BudgetDetailsFragment2
                val viewPager = arg.getBinding().viewPager
                // Moves to the previous page; kind 4 in ClickActions is the matching step forward.
                viewPager.currentItem = viewPager.currentItem - 1
                Unit
            }

            4 -> {
                arg as PaymentDirectDebitStatementFragment
                arg.statementViewModel.loadStatements()
                Unit
            }

            3 -> {
                arg as SelectBudgetCategoriesFragment
                val budgetCategorySelectViewModel = arg.presenter as BudgetCategorySelectViewModel
                // Passes the view model's grouped categories to its view's showMessages.
                budgetCategorySelectViewModel.view().showMessages(budgetCategorySelectViewModel.groupedCategories)
                Unit
            }

            2 -> {
                arg as ManageMeetingAction
                // Runs the meeting action; its result is dropped and Unit is returned.
                arg.invoke()
                Unit
            }

            1 -> {
                arg as WeeklyUncategorizedFragment
                val registry = AdapterRegistry()
                // Each TinkTransaction row is shown by a TransactionItemViewHolder, and tapping
                // one calls UncategorizedActions built with kind 0 and this fragment.
                registry.register(TinkTransaction::class.java, TransactionItemViewHolder::class.java)
                // The week's total row (PeriodTotal, as the loader's SwitchRunnable adds it) and the
                // info text row after it (ListItemModel).
                registry.register(PeriodTotal::class.java, UncategorizedTotalViewHolder::class.java)
                // The info text row uses a fixed layout with a placeholder holder.
                registry.registerLayout(
                    ListItemModel::class.java,
                    nb.features.pfm.R.layout.actionable_insight_uncategorized_info_text,
                    PlaceholderItemViewHolder::class.java
                )
                registry.setClickListener(
                    TinkTransaction::class.java,
                    ItemClickListener(UncategorizedActions(0, arg))
                )
                ItemAdapter(registry)
            }

            // The target is called with the argument 4 and its result is dropped.
            0 -> {
                (arg as Function1<Int, Any?>).invoke(4)
                Unit
            }

            else -> {
                (arg as Function0<*>).invoke()
                // Unit is returned whatever the wrapped function gave back.
                Unit
            }

        }
    }
}
