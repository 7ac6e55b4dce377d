package nb.features.home.view

/**
 * A widget shown on the home screen. It reports its load state to the listeners it holds and is
 * told about the scroll view, footer and container of the group it sits in.
 */
interface HomeWidget {

    /** The load state a widget reports to its [WidgetLoadedListener]s. */
    enum class LoadState {
        LOADING,
        SUCCESS,
        ERROR,
        /** Reported by a widget whose content does not change once shown. */
        NO_CHANGES_EXPECTED
    }

    /** Whether the widget expects its content to change after it has loaded. */
    enum class ExpectedChange {
        NO_CHANGES_EXPECTED
    }

    /** An entry a widget shows in its list; widgets hand theirs out through getWidgetItems. */
    interface Item

    /** Told each time the widget's load state changes. */
    fun interface WidgetLoadedListener {
        fun onLoadStateChanged(loadState: LoadState)
    }

    val expectedChange: ExpectedChange

    fun setScrollView(scrollView: LockableNestedScrollView)

    /** [parentFooterProvider] yields the group's footer view, or null while the group has none. */
    fun attachFooterProvider(parentFooterProvider: () -> Any?)

    /** [parentContainer] yields the group's accordion, or null while the group has no view. */
    fun attachContainer(parentContainer: () -> Any?)

    fun getWidgetLoadedListeners(): MutableList<WidgetLoadedListener>

    fun clearWidgetLoadedListeners()

    fun addWidgetLoadedListener(widgetLoadedListener: WidgetLoadedListener)
}
