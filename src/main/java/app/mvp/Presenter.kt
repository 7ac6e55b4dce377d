package app.mvp

/**
 * The presenter interface under the name these callers import: see [mvp.Presenter], which it
 * extends so that either name can be used.
 */
interface Presenter<V : mvp.BaseView> : mvp.Presenter<V>
