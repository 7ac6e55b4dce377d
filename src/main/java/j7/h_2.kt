package j7

import com.google.gson.internal.ObjectConstructor

/**
 * Gson's ObjectConstructor under its minified name: implementers make the new instance in c, and
 * the library's construct hands the call on to it.
 */
interface h_2<T> : ObjectConstructor<T> {

    fun c(): T

    override fun construct(): T = c()
}
