package identity

/**
 * Four values kept together, as Pair and Triple keep two and three.
 */
data class CardSettingsComposables<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)
