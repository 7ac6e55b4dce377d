package app.common.bus

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.lang.reflect.Method

/**
 * The app-wide event bus. Objects register to have their @Subscribe methods called, on the main
 * thread, with each posted event of the method's argument class.
 */
object RxBus {

    /** Marker that the relay holds before the first event; it is never delivered. */
    @JvmField
    val EMPTY: Any = Any()

    /** Holds the last posted event, so sticky handlers can receive it on registration. */
    private val sticky: BehaviorRelay<Any> = BehaviorRelay.createDefault(EMPTY)

    val relay: Relay<Any> = sticky.toSerialized()

    private val subscriptions = HashMap<Any, CompositeDisposable>()

    fun post(event: Any) {
        relay.accept(event)
    }

    /** Same as [post]; the relay keeps every last event for sticky handlers. */
    fun postSticky(event: Any) = post(event)

    /** Drops [event] as the held sticky event, if it is the one held; returns whether it was. */
    @Synchronized
    fun removeSticky(event: Any): Boolean {
        if (sticky.value !== event) return false
        relay.accept(EMPTY)
        return true
    }

    fun send(event: Any) = post(event)

    fun emit(event: Any) = post(event)

    /** Same as [post], as some publishers name it. */
    fun publish(event: Any) = post(event)

    @Synchronized
    fun isRegistered(`object`: Any): Boolean = subscriptions.containsKey(`object`)

    /**
     * Subscribes every @Subscribe method of the object and of its superclasses. Registering an
     * object twice changes nothing.
     */
    @Synchronized
    fun register(`object`: Any) {
        if (subscriptions.containsKey(`object`)) return
        val disposables = CompositeDisposable()
        for (method in subscriberMethods(`object`.javaClass)) {
            val subscribe = method.getAnnotation(Subscribe::class.java) ?: continue
            val eventClass = method.parameterTypes[0]
            val handler = MethodSubscriber<Any>(eventClass, method, `object`)
            // A non-sticky handler skips the event the relay holds at registration time.
            val events = if (subscribe.sticky) relay else relay.skip(1)
            disposables.add(
                events.filter { it !== EMPTY && it.javaClass == eventClass }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ handler.accept(it) }, { ErrorConsumer.instance.accept(it) })
            )
        }
        subscriptions[`object`] = disposables
    }

    @Synchronized
    fun unregister(`object`: Any) {
        subscriptions.remove(`object`)?.dispose()
    }

    fun subscribe(`object`: Any) = register(`object`)

    fun unsubscribe(`object`: Any) = unregister(`object`)

    fun hasSubscriber(`object`: Any): Boolean = isRegistered(`object`)

    private fun subscriberMethods(type: Class<*>): List<Method> {
        val methods = ArrayList<Method>()
        var current: Class<*>? = type
        while (current != null && current != Any::class.java) {
            for (method in current.declaredMethods) {
                if (method.isAnnotationPresent(Subscribe::class.java) && method.parameterTypes.size == 1) {
                    method.isAccessible = true
                    methods.add(method)
                }
            }
            current = current.superclass
        }
        return methods
    }
}
