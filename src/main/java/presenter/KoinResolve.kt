package presenter

import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/** The definition of [clazz] from the global Koin, under [qualifier] when one is given. */
fun <T> resolveDefault(clazz: Class<T>, qualifier: Qualifier? = null): T =
    KoinJavaComponent.get(clazz, qualifier)

/** The definition of [T] from the global Koin. */
inline fun <reified T : Any> resolveDefault(): T = KoinJavaComponent.get(T::class.java)

/** The definition of [clazz] from the global Koin. */
fun <T> resolve(clazz: Class<T>): T = KoinJavaComponent.get(clazz)

/** The definition of [clazz] from the global Koin. */
fun <T> resolveDependency(clazz: Class<T>): T = KoinJavaComponent.get(clazz)

/** The definition of [clazz] from the global Koin, or null when none is declared. */
fun resolveUntyped(clazz: Class<*>): Any? = KoinJavaComponent.getOrNull(clazz)

/** The definition of [clazz] from the global Koin, untyped. */
fun getDependency(clazz: Class<*>): Any = KoinJavaComponent.get(clazz) as Any

/** The definition of [clazz] from the global Koin, resolved on first use. */
fun <T> injectLazy(clazz: Class<T>, qualifier: Qualifier? = null): Lazy<T> =
    KoinJavaComponent.inject(clazz, qualifier)

/** The definition of [T] from the global Koin, resolved on first use. */
inline fun <reified T : Any> injectLazy(): Lazy<T> = KoinJavaComponent.inject(T::class.java)
