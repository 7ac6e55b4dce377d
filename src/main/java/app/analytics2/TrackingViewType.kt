package app.analytics2

/** The key events of a tracked flow, each reported once under its [label]. */
enum class TrackingViewType(val label: String) {
    VIEW("view"),
}
