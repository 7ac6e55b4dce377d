package app.home.widgets

import F8.Rx
import F8.i_2
import app.home.content.ProductType
import app.personalization.SettingsEntry.WidgetType
import io.reactivex.rxjava3.core.Maybe
import nb.features.home.view.HomeScreenEditView

/**
 * One widget manager seen as a part of a home screen group: [id] is the group its widgets are shown
 * in (null for widget types that belong to no group), and the three sources give the widget
 * fragments to show for it.
 */
class HomeModule(val definition: ModuleDefinition) {

    val id: ProductType?
        get() = groupOf(definition)

    /** The widget fragments of the saved widget entries, loaded from the personalization settings. */
    fun loadingWidget(): i_2<HomeScreenEditView> = Rx.observable(definition.observeWidgetFragments())

    /**
     * The manager's setup placeholder, emitted once the manager reports it is enabled (it has
     * products or removals but no saved entries); nothing when it is not or has no placeholder.
     */
    fun observable(): i_2<HomeScreenEditView> = Rx.observable(
        definition.observeEnabled()
            .filter { it }
            .flatMap { definition.createFragment(true)?.let { Maybe.just(it) } ?: Maybe.empty() }
            .toObservable(),
    )

    /** Widget fragments for the manager's default entries, used when there is nothing to load. */
    fun defaultWidget(): i_2<HomeScreenEditView> = Rx.observable(
        definition.observeDefaultElements().map { definition.createWidgetFragment(it) },
    )

    companion object {
        /**
         * The home screen group a manager's widgets go in: a personalized widget names its own
         * category; otherwise the widget type decides, as the home sections are built
         * (accounts and cards together, payments entry point under payments, and so on).
         */
        fun groupOf(definition: ModuleDefinition): ProductType? =
            (definition as? AbstractPersonalizedWidget)?.category ?: groupOf(definition.widgetType)

        /** The home screen group that widgets of [widgetType] are shown in; null for none. */
        fun groupOf(widgetType: WidgetType): ProductType? =
            when (widgetType) {
                WidgetType.QUICK_ACTIONS -> ProductType.QUICK_ACTIONS
                WidgetType.PAYMENTS_ENTRY_POINT, WidgetType.PAYMENT_ACTIONS -> ProductType.PAYMENTS
                WidgetType.PRODUCT_ACCOUNT, WidgetType.PRODUCT_CARD -> ProductType.ACCOUNTS_CARDS
                WidgetType.PRODUCT_LOAN, WidgetType.LOAN_APPLICATION -> ProductType.LOANS
                WidgetType.INVESTMENTS -> ProductType.INVESTMENTS_SAVINGS
                WidgetType.INSURANCE -> ProductType.INSURANCE
                else -> null
            }
    }
}

/** The list's managers, each as a part of its home screen group, in the same order. */
val WidgetManagerList.modules: List<HomeModule>
    get() = widgetManagers.map { HomeModule(it) }
