package app.mvp.core

/**
 * The presenter that the delegates of app.mvp.activity create, cache and attach: see
 * [mvp.Presenter].
 */
interface Presenter<V : mvp.BaseView> : mvp.Presenter<V>
