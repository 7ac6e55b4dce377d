/*
 * Yields true exactly when the list holds at least one element.
 */
package savings

object NonEmptyListFilter : I8.g_2<List<*>, Boolean> {
	override fun apply_2(it: List<*>): Boolean {
		return it.isNotEmpty()
	}
}
