package products.state

/**
 * One action button under a transaction's details: its slot [width] among the buttons (0 to 2),
 * whether it [isEnabled], its text and icon resources, the [tag] that tells which action it runs,
 * its colour resource and its theme.
 */
data class LayoutStyle(
    val width: Int,
    val isEnabled: Boolean,
    val textRes: Int,
    val iconRes: Int,
    val tag: String,
    val color: Int,
    val theme: Int,
)
