package base

/** The MVP presenter under its older package: see [mvp.Presenter]. */
typealias Presenter<V> = mvp.Presenter<V>
