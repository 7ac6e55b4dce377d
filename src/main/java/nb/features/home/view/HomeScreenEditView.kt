package nb.features.home.view

import app.personalization.SettingsEntry

interface HomeScreenEditView : HomeWidget {

    fun hideLoading()
    fun getSpanCount(): Int
    fun getPickerOptions(): SettingsEntry.WidgetType
    fun setPageIndex(it: Int)
    fun isSavePending(): Boolean
    fun getTitle(): String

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
