package nb.features.home.view

import app.category.CategoryType
import app.personalization.SettingsEntry

interface HomeScreenEditView : HomeWidget {

    fun hideLoading()
    val spanCount: Int
    val pickerOptions: SettingsEntry.WidgetType
    var pageIndex: Int
    val isSavePending: Boolean
    val title: String?

    /** Loads the widget's content again. */
    fun refresh()

    /** The key of the item the widget shows (an account or product id), or null for none. */
    fun itemKey(): String?

    /**
     * The product category of the widget, from its widget type (the home tabs are built from it):
     * account, card and loan widgets their product's category, payment widgets PAYMENTS,
     * investments INVESTMENTS; any other widget NONE.
     */
    fun category(): CategoryType = when (pickerOptions) {
        SettingsEntry.WidgetType.PAYMENT_ACTIONS, SettingsEntry.WidgetType.PAYMENTS_ENTRY_POINT -> CategoryType.PAYMENTS
        SettingsEntry.WidgetType.PRODUCT_ACCOUNT -> CategoryType.ACCOUNTS
        SettingsEntry.WidgetType.PRODUCT_CARD -> CategoryType.CARDS
        SettingsEntry.WidgetType.PRODUCT_LOAN, SettingsEntry.WidgetType.LOAN_APPLICATION -> CategoryType.LOANS
        SettingsEntry.WidgetType.INVESTMENTS -> CategoryType.INVESTMENTS
        else -> CategoryType.NONE
    }

    class WidgetLoadStateDispatcher {
        companion object {
            /**
             * Listeners are called synchronously in the order getWidgetLoadedListeners returns
             * them. An empty list makes this a no-op.
             */
            fun dispatchLoadState(view: HomeScreenEditView, widgetLoadState: HomeWidget.LoadState) {
                for (listener in view.getWidgetLoadedListeners()) {
                    listener.onLoadStateChanged(widgetLoadState)
                }
            }
        }
    }
}
