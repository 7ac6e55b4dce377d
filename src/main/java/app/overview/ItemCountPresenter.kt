package app.overview

import app.mvp.BasePresenter

/**
 * Presenter of an [ItemCountView]: while [loading] the count is being fetched; TaggedCallback
 * kind 11 receives the list, clears [loading] and shows its size (or the empty state).
 */
open class ItemCountPresenter : BasePresenter<ItemCountView>() {
    /** True while the items are being loaded. */
    var loading: Boolean = false
}
