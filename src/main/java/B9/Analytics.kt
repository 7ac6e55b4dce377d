package B9

/** The analytics, which stand in the tree as app.analytics2.Analytics. */
typealias Analytics = app.analytics2.Analytics
