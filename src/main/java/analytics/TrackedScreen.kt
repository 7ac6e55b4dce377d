package analytics

/** A screen that names its tracking category, path and text: [app.analytics2.ScreenInfo]. */
typealias TrackedScreen = app.analytics2.ScreenInfo
