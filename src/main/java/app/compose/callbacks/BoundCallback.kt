package app.compose.callbacks

/**
 * A click callback with its argument bound: [kind] picks the behaviour. Kind 2 hands [argument]
 * to [function] (ActionableInsightsAction's throttled permission click).
 */
class BoundCallback<T>(
    private val kind: Int,
    // Typed as its caller passes it (kotlin.jvm.functions.Function1, the Java view of a Kotlin lambda).
    private val function: kotlin.jvm.functions.Function1<T, Unit>,
    private val argument: T
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            2 -> function.invoke(argument)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
