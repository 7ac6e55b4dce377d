package app.insets

/** The sides of a view that take window-inset padding. */
enum class Edges(val left: Boolean, val top: Boolean, val right: Boolean, val bottom: Boolean) {
    /** Left, right and bottom: the sides the navigation bar and a cutout can cover. */
    DEFAULT(true, false, true, true),

    /** The bottom only. */
    BOTTOM(false, false, false, true)
}
