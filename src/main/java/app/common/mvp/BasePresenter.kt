package app.common.mvp

/** The tree's presenter base class, mvp.BasePresenter, under the name these callers import. */
typealias BasePresenter<V> = mvp.BasePresenter<V>
