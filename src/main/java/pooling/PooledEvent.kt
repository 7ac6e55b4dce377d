package pooling

/**
 * An event object that is reused instead of being allocated for each use: [pool] hands out one
 * shared instance. Whoever is done with it clears the references it holds ([target], [source],
 * [anchor]) and its [offset], so the shared instance keeps nothing alive (see
 * InsightsOverviewFragment.onDestroyView).
 */
class PooledEvent private constructor() {
    var target: Any? = null
    var offset: Float = 0f
    var source: Any? = null
    var anchor: Any? = null

    /** The pool of the shared instance: every acquire hands out that same instance. */
    class Pool internal constructor(private val instance: PooledEvent) {
        fun acquire(): PooledEvent = instance
    }

    companion object {
        @JvmField
        val pool = Pool(PooledEvent())
    }
}
