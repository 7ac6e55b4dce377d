package app.presentation

/**
 * A presenter of any view, mvp.Presenter, under the name its callers use without a view type.
 */
typealias Presenter = mvp.Presenter<*>
