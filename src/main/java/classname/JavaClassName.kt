package classname

import kotlin.reflect.KClass

/**
 * The binary name of the class, as Class.getName gives it ("a.b.Outer$Inner").
 */
fun KClass<*>.getJavaClassName(): String = java.name
