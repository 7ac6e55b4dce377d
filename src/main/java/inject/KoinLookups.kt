package inject

import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/** The instance of [clazz] (under [qualifier]) from the global Koin, resolved on first use. */
fun <T : Any> injectLazy(clazz: Class<T>, qualifier: Qualifier? = null): Lazy<T> =
    KoinJavaComponent.inject(clazz, qualifier)

/** The instance of [clazz] from the global Koin, without qualifier or parameters. */
fun <T : Any> resolveDefault(clazz: Class<T>): T = KoinJavaComponent.get(clazz)
