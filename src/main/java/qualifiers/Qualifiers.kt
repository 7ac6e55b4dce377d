package qualifiers

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/** Koin qualifiers made from the app's qualifier keys. */
object Qualifiers {

    /** The qualifier of [key]: its name in lower case, as Koin names an enum qualifier. */
    @JvmStatic
    fun named(key: Enum<*>): Qualifier = named(key.toString().lowercase())
}
