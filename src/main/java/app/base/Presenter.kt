package app.base

/** A presenter of any view, under the name these callers import: see [mvp.Presenter]. */
typealias Presenter = mvp.Presenter<*>
