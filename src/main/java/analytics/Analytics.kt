package analytics

/** The app's analytics front, which stands in the tree as [app.analytics2.Analytics]. */
typealias Analytics = app.analytics2.Analytics
