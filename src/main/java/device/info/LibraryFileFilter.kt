/*
 * Accepts names ending in ".so" or ".jar", with case counted; FILTER is one shared instance, since
 * the class keeps no state.
 */
package device.info

internal class LibraryFileFilter : Function1<String, Boolean> {
    override fun invoke(it: String): Boolean {
        return it.endsWith(".so") || it.endsWith(".jar")
    }

    companion object {
        @JvmField
        val FILTER = LibraryFileFilter()
    }
}
