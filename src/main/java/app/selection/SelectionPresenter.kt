package app.selection

import mvp.BasePresenter
import mvp.BaseView

/** A screen that shows the value picked in a selection list. */
interface SelectionView : BaseView {
    fun showSelection(selection: String)
}

/** Keeps whether the user has picked a value yet; the picked text is shown by its view. */
open class SelectionPresenter : BasePresenter<SelectionView>() {
    var selectionMade = false
}
