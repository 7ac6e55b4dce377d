package app.scope

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier._q

/**
 * The qualifier of Koin's root scope, under the names the module definitions use for it. Koin
 * keeps its own copy internal; a StringQualifier of the same id ("_root_") is equal to it.
 */
object ScopeRegistry {

    @JvmField
    val rootScopeQualifier: Qualifier = _q("_root_")

    @JvmField
    val rootQualifier: Qualifier = rootScopeQualifier

    @JvmField
    val ROOT_QUALIFIER: Qualifier = rootScopeQualifier
}
