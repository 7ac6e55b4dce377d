package app.classname

import kotlin.reflect.KClass

/**
 * The cached Java class names, for callers that name the cache. Both lookups give the same
 * name from [nameCache].
 */
object ClassNameCache {
    @JvmStatic
    fun getJavaClassName(type: KClass<*>): String = type.getJavaClassName()

    @JvmStatic
    fun getFullName(type: KClass<*>): String = type.getJavaClassName()
}
