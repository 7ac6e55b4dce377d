package di

import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.typekey.ClassTypeKey
import org.koin.core.qualifier.Qualifier
import app.typekey.StringTypeKey

/**
 * Every lookup goes to the root scope of the application held by Koin's GlobalContext. Each call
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
        val koinApplication = GlobalContext.getKoinApplicationOrNull()
            ?: throw IllegalStateException("KoinApplication has not been started")
        return koinApplication.koin
            .get(kotlinClass, qualifier, parameters)
    }

    @JvmStatic
    fun resolveUntyped(
        clazz: Class<*>,
        key: StringTypeKey? = null,
    ): Any? {
        val kotlinClass = clazz.kotlin
        val koinApplication = GlobalContext.getKoinApplicationOrNull()
            ?: throw IllegalStateException("KoinApplication has not been started")
        return koinApplication.koin
            .getOrNull<Any?>(kotlinClass, key, null)
    }

    @JvmStatic
    fun injectLazy(
        clazz: Class<*>,
        overrideTypeKey: ClassTypeKey? = null,
    ): Lazy<Any?> {
        // SYNCHRONIZED makes the first access resolve under a lock, at most once per Lazy. A
        // non-null overrideTypeKey is cast to Qualifier at that point.
        return lazy(LazyThreadSafetyMode.SYNCHRONIZED) { resolve<Any?>(clazz, overrideTypeKey as Qualifier?, null) }
    }
}

/**
 * The root scope's instance of [clazz], for Java callers; see [KoinResolver.get].
 *
 * @throws IllegalStateException thrown if the Koin application has not been started
 */
fun <T> get(clazz: Class<*>): T = KoinResolver.get(clazz)
