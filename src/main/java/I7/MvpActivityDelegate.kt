package I7

/** The MVP activity delegate, which stands in the tree as app.mvp.activity.MvpActivityDelegate. */
typealias MvpActivityDelegate<P, V> = app.mvp.activity.MvpActivityDelegate<P, V>
