package listeners

/**
 * A widget's visibility listener; [kind] tells the call sites apart.
 * Kind 1 (SupportFragment's messages widget) hands each visibility change on to [target], the
 * function that updates the communication widgets.
 */
class VisibilityForwarder(val kind: Int, val target: Any?) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        when (kind) {
            1 -> (target as (Any?) -> Any?).invoke(visible)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
