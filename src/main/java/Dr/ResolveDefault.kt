package Dr

import org.koin.java.KoinJavaComponent

/** The definition of the given class from the global Koin. */
fun <T> resolveDefault(clazz: Class<T>): T = KoinJavaComponent.get(clazz)
