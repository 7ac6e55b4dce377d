package presentation

/** The presenter base class under another name: see [mvp.BasePresenter]. */
typealias BasePresenter<V> = mvp.BasePresenter<V>
