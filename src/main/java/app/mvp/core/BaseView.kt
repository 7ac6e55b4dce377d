package app.mvp.core

/**
 * The MVP view that the presenter delegates of app.mvp.activity drive: see [mvp.BaseView].
 */
interface BaseView : mvp.BaseView
