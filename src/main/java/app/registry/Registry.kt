package app.registry

/**
 * A set of observers that are told when the registry changes. [Observer] is an observer bound to one
 * registry (the hubs build it lazily without registering it); [RegistryTask] runs a registry step later.
 */
class Registry {

  private val observers = LinkedHashSet<Observer>()

  val observerCount: Int
    get() = synchronized(observers) { observers.size }

  fun register(observer: Observer) {
    synchronized(observers) { observers.add(observer) }
  }

  fun unregister(observer: Observer) {
    synchronized(observers) { observers.remove(observer) }
  }

  /** Tells every registered observer that the registry changed. */
  fun notifyObservers() {
    val current = synchronized(observers) { observers.toList() }
    current.forEach { it.onChanged() }
  }

  /** Removes all observers. */
  fun clear() {
    synchronized(observers) { observers.clear() }
  }

  /** An observer of [registry]; it is not registered until [register] is called. */
  open class Observer(val registry: Registry) {

    var changeCount: Int = 0
      private set

    fun register() = registry.register(this)

    fun unregister() = registry.unregister(this)

    open fun onChanged() {
      changeCount++
    }
  }
}
