package app.presenter

/**
 * The project's base presenter, mvp.BasePresenter, under the name its callers import.
 */
typealias BasePresenter<V> = mvp.BasePresenter<V>
