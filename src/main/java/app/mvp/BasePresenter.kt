package app.mvp

/**
 * The presenter base class under the name these callers import: see [mvp.BasePresenter], which
 * holds the view and is extended here so that Java callers can name it too.
 */
abstract class BasePresenter<V : mvp.BaseView> : mvp.BasePresenter<V>(), Presenter<V>
