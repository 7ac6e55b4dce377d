package zr

import org.koin.core.qualifier.StringQualifier

/**
 * Koin's ScopeRegistry companion under its minified name: e is the root scope's qualifier
 * ("_root_"; Koin keeps its own copy internal, and qualifiers with the same value are equal).
 */
object b_2 {
    @JvmField
    val e: StringQualifier = StringQualifier("_root_")
}
