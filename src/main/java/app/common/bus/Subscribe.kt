package app.common.bus

/**
 * Marks a one-argument method that RxBus.register subscribes to events of the argument's exact
 * class. A sticky handler also receives the last event posted before it was registered.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Subscribe(val sticky: Boolean = false)
