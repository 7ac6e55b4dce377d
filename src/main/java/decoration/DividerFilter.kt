package decoration

/**
 * The item filter of a [ui.controls.FilteredDividerDecoration], chosen by [kind]: given an adapter
 * position, whether a divider is drawn under that item.
 *
 * Kind 4 is the plain list: every item gets a divider.
 */
class DividerFilter(private val kind: Int) : (Int) -> Boolean {

    override fun invoke(position: Int): Boolean = when (kind) {
        4 -> true
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
