package app.ui.selection

/**
 * A view showing a list of [SelectionItem]s; a picked item's value goes to its [callback].
 */
interface SelectionListView {
    val callback: Callback

    /** Receives the value of the item the user picked. */
    fun interface Callback {
        fun onSelected(value: Any?)
    }
}
