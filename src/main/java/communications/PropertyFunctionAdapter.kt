package communications

import I8.g_2
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Maps a value to one of its properties: [function] reads the property (such as the alerts of an
 * AlertsEnvelope), so the adapter can be given to an RxJava map.
 */
class PropertyFunctionAdapter(val function: PropertyReference1Impl) : g_2<Any?, Any?> {
	override fun apply_2(obj: Any?): Any? = function.invoke(obj)
}
