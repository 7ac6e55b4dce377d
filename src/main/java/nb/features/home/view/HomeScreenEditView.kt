package nb.features.home.view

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
