package scrollhandlers

/**
 * The screen paths scroll depths are reported under, for screens whose path does not depend on the
 * fragment; [id] picks the screen.
 */
class ScrollEvents(private val id: Int) : () -> String {
    override fun invoke(): String = when (id) {
        // TinkProvidersFragment's tracked category
        1 -> "/tink/select-a-bank"
        else -> throw IllegalStateException("Unknown scroll screen $id")
    }
}
