/*
 * Caches each KClass's Java class name in one concurrent map shared across the process.
 */
package app.classname

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

@JvmField
val nameCache = ConcurrentHashMap<KClass<*>, String>()

fun KClass<*>.getJavaClassName(): String =
    nameCache.getOrPut(this) { java.name }
