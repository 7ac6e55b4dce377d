package app.ui.util

/** The MVP view of a screen; see mvp.BaseView. */
typealias BaseView = mvp.BaseView
