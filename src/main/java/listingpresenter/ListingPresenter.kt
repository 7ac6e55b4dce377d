package listingpresenter

import mvp.BasePresenter
import mvp.BaseView

/** A list screen that can show one of its items in detail. */
interface ListingItemView : BaseView {
    fun showItem(item: Any?)
}

/** What a listing holds between calls: the item the user picked last (null before any pick). */
class ListingState {
    var selectedItem: Any? = null
}

/** Drives a listing: remembers the picked item and has the view show it (SwitchAction kind 1 re-shows it). */
open class ListingPresenter : BasePresenter<ListingItemView>() {

    val state = ListingState()

    fun select(item: Any?) {
        state.selectedItem = item
        if (isViewAttached) view().showItem(item)
    }
}
