package mvp

import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * A view that a [Presenter] drives: a fragment, an activity or a custom view implements it
 * together with its own screen interface.
 */
interface BaseView : MvpView
