package app.di3

/**
 * A remembered click callback chosen by [kind]. Kind 1: the payment limits row's click, which calls
 * [target], the row's onClick. No other kind is defined, and one throws.
 */
class ClickHandler(private val kind: Int, private val target: Any) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            1 -> (target as () -> Unit)()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
