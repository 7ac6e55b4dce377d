package listing

import mvp.BaseView

/** The view of a [ListEditPresenter]: a list whose items the user edits. */
interface ListEditView : BaseView {
    /** The edited list was updated. */
    fun onUpdated()
}
