package app.di

import org.koin.core.context.GlobalContext

/**
 * Lookups in the application's Koin container for classes that are not Koin components
 * themselves, such as views.
 */
object Injection {

    /** The instance Koin defines for [clazz]; throws when Koin has no definition for it. */
    @JvmStatic
    fun <T : Any> get(clazz: Class<T>): T = GlobalContext.get().get(clazz.kotlin, null, null)

    /** A delegate that looks the instance up on first use. */
    @JvmStatic
    fun <T : Any> inject(clazz: Class<T>): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { get(clazz) }
}
