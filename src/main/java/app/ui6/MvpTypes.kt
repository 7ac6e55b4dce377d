package app.ui6

/** The MVP presenter of a screen; see mvp.Presenter. */
typealias Presenter<V> = mvp.Presenter<V>

/** The MVP view of a screen; see mvp.BaseView. */
typealias BaseView = mvp.BaseView
