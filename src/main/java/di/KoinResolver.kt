package di

import globalcontext.KoinContextHolder
import di.params.DefinitionParameters
import app.typekey.ClassTypeKey
import app.typekey.Qualifier
import app.typekey.StringTypeKey
import kotlin.jvm.functions.Function0

/**
 * Every lookup goes to the root scope of the application held by KoinContextHolder. Each call
 * throws IllegalStateException while that holder is empty.
 */
object KoinResolver {

    /**
     * @throws IllegalStateException thrown if the Koin application has not been started
     */
    @JvmStatic
    fun <T> get(clazz: Class<*>): T {
        return resolve(clazz)
    }

    @JvmStatic
    fun <T> resolve(
        clazz: Class<*>,
        qualifier: Qualifier? = null,
        parameters: Function0<DefinitionParameters>? = null,
    ): T {
        val kotlinClass = clazz.kotlin
        val koinApplication = KoinContextHolder.application
            ?: throw IllegalStateException("KoinApplication has not been started")
        return koinApplication.koin.rootScope
            .get(kotlinClass, qualifier, parameters)
    }

    @JvmStatic
    fun resolveUntyped(
        clazz: Class<*>,
        key: StringTypeKey? = null,
    ): Any? {
        val kotlinClass = clazz.kotlin
        val koinApplication = KoinContextHolder.application
            ?: throw IllegalStateException("KoinApplication has not been started")
        return koinApplication.koin.rootScope
            .find(kotlinClass, key)
    }

    @JvmStatic
    fun injectLazy(
        clazz: Class<*>,
        overrideTypeKey: ClassTypeKey? = null,
    ): Lazy<Any?> {
        // SYNCHRONIZED makes the first access resolve under a lock, at most once per Lazy. A
        // non-null overrideTypeKey is cast to Qualifier at that point.
        return lazy(LazyThreadSafetyMode.SYNCHRONIZED, DeferredAction(0, clazz, overrideTypeKey))
    }
}

/**
 * The root scope's instance of [clazz], for Java callers; see [KoinResolver.get].
 *
 * @throws IllegalStateException thrown if the Koin application has not been started
 */
fun <T> get(clazz: Class<*>): T = KoinResolver.get(clazz)
