package app.mvp.core

/**
 * Fragment that creates its presenter and is its view: see [mvp.BaseFragment]. The presenter
 * delegates of app.mvp.activity use it as the presenter factory.
 */
abstract class BaseFragment<V : mvp.BaseView, P : mvp.Presenter<V>> : mvp.BaseFragment<V, P>()
