package app.lazy

import org.koin.core.context.GlobalContext

/** The [clazz] instance from the app's default Koin scope; throws when none is declared. */
fun <T : Any> resolveDefault(clazz: Class<T>): T = GlobalContext.get().get(clazz.kotlin)

/** The [T] instance from the app's default Koin scope; throws when none is declared. */
inline fun <reified T : Any> resolveDefault(): T = GlobalContext.get().get()
