package M2

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/** Koin's qualifiers under their minified name: h names a definition by an enum constant. */
object a_2 {

    @JvmStatic
    fun <E : Enum<E>> h(value: Enum<E>): Qualifier = named(value)
}
