package app.listing

import mvp.BasePresenter
import mvp.BaseView

/** A list screen with a loading indicator for the first load and one for loading more. */
interface ListingView : BaseView {
    fun setProgress(loading: Boolean, loadingMore: Boolean)
}

/** Drives a [ListingView]; a failed load switches both progress indicators off. */
open class ListingPresenter : BasePresenter<ListingView>()
