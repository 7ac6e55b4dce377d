package scopes

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/** Koin's root scope, in which the app-wide definitions live. */
object RootScope {

    /** The qualifier of the root scope: Koin names it "_root_". */
    @JvmStatic
    val qualifier: Qualifier
        get() = named("_root_")
}
