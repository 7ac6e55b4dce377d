package presenter

import org.koin.java.KoinJavaComponent

/** Looks definitions up in the global Koin, for code that has no Koin scope of its own. */
object ServiceLocator {

    /** The definition of [clazz]. */
    @JvmStatic
    fun <T> get(clazz: Class<T>): T = KoinJavaComponent.get(clazz)
}
