package entry

import mvp.BaseView

/** The view of an [EntryPresenter]: an entry screen. */
interface EntryView : BaseView {
    /** The entry could not be loaded or saved. */
    fun showError()
}
