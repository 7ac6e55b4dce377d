package instance

/** Makes an instance on demand. */
fun interface InstanceProvider<T> {
    fun provide(): T

    /** Keeps the one instance its [provider] makes, made on first use. */
    class Holder(private val provider: InstanceProvider<*>) {
        val instance: Any? by lazy { provider.provide() }
    }
}
