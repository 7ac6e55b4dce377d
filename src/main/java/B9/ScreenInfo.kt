package B9

/** The screen information for analytics, which stands in the tree as app.analytics2.ScreenInfo. */
typealias ScreenInfo = app.analytics2.ScreenInfo
