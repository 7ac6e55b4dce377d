/*
 * Implements I8.g_2 by returning each d9.g_2 item unchanged.
 */
package app.tink

object IdentityMapper : I8.g_2<d9.g_2<*>, d9.g_2<*>> {
    override fun apply_2(item: d9.g_2<*>): d9.g_2<*> {
        return item
    }
}
