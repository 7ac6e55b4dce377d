package app.common.features

import app.cache.task.CacheTaskManager
import app.common.bus.RxBus

/**
 * Definitions of ServiceModules' cache module; [kind] selects the one built. Only kind 1 is
 * registered (see ServiceModules); any other kind throws IllegalArgumentException.
 */
class DefinitionFactory(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        1 -> {
            val scope = Ar.b_2(first as org.koin.core.scope.Scope)
            val rxBus: RxBus = scope.b(RxBus::class, null, null)
            CacheTaskManager(rxBus)
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
