@file:JvmName("ResolveDefault")

package injection

import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.Qualifier

/** The instance of [type] (named by [qualifier], if given) from the root scope of the started Koin application. */
fun <T : Any> resolveDefault(type: Class<T>, qualifier: Qualifier? = null): T =
    GlobalContext.get().get(type.kotlin, qualifier)
