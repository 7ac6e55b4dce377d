package Dr

/** The definition of the given class from the global Koin. */
fun <T> resolveDefault(clazz: Class<T>): T = b_2.c(clazz)
