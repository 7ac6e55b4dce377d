package nb.features.home.view

import host.ParentContainer
import nb.features.home.view.HomeWidget.LoadState
import nb.features.home.view.HomeWidget.WidgetLoadedListener
import app.personalization.SettingsEntry.WidgetType
import footer.FooterProvider as ParentFooterProvider

/**
 * A widget fragment of the home screen: it is placed on a page of a group, told about the group's
 * scroll view, container and footer, and reports its load state to its listeners.
 */
interface HomeWidgetView {

    /** The widget type the picker offers this widget under. */
    val pickerOptions: WidgetType

    val title: String?

    fun addWidgetLoadedListener(widgetLoadedListener: WidgetLoadedListener)

    fun getWidgetLoadedListeners(): List<WidgetLoadedListener>

    fun clearWidgetLoadedListeners()

    fun attachParentContainer(parentContainer: ParentContainer)

    fun attachScrollView(scrollView: LockableNestedScrollView)

    fun setParentFooterProvider(parentFooterProvider: ParentFooterProvider)

    /** Whether the widget holds changes that are not saved yet. */
    fun isSavePending(): Boolean

    fun onWidgetStart()

    fun hideLoading()

    fun getLoadState(): LoadState

    fun setPageIndex(pageIndex: Int)

    fun getSpanCount(): Int

    /** Tells every listener the widget's new load state, in the order they were added. */
    fun onLoadStateChanged(loadState: LoadState) {
        for (listener in getWidgetLoadedListeners()) {
            listener.onLoadStateChanged(loadState)
        }
    }
}
