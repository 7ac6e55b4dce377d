package app.presenter

/**
 * The project's view interface, mvp.BaseView, under the name its callers import.
 */
typealias BaseView = mvp.BaseView
