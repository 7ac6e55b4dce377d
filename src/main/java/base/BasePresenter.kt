package base

/** The presenter base class under its older package: see [mvp.BasePresenter]. */
typealias BasePresenter<V> = mvp.BasePresenter<V>
