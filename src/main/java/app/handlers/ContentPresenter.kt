package app.handlers

import mvp.BasePresenter
import mvp.BaseView

/**
 * A presenter of a screen that loads its content and shows an error when the load fails
 * (CallbackAdapter kind 0 is its error consumer).
 */
open class ContentPresenter : BasePresenter<ContentPresenter.ContentView>() {

    /** The screen: shows the loaded content's error state. */
    interface ContentView : BaseView {
        fun showError()
    }
}
