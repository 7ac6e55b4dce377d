/*
 * Turns a ServiceList into its services so Rx can emit them one by one; input and output types are
 * cast without checks.
 */
package app.agreements2

import app.signing5.ServiceList
import io.reactivex.rxjava3.functions.Function

class ServiceListMapper<T : Any, R : Any> : Function<T, Iterable<R>> {
    companion object {
        val instance = ServiceListMapper<Any, Any>()
    }

    override fun apply(serviceList: T): Iterable<R> {
        serviceList as ServiceList
        return serviceList.services as Iterable<R>
    }
}
