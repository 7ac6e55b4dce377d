package app.fragment

/** A presenter of any view, as the fragments of [BaseFragment] create it; see [mvp.BasePresenter]. */
typealias BasePresenter = mvp.BasePresenter<*>
