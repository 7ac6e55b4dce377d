package loading

import mvp.BaseView

/** A screen filled by several loads; [showError] replaces its content with the error state. */
interface LoadView : BaseView {
    fun showError()
}
