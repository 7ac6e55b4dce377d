package nb.common.networking.cache

import io.reactivex.rxjava3.core.Single
import java.util.Collections

/**
 * Holds one [Single] per key, so a request is made once per key until its entry is dropped.
 * The key of the current request comes from [provider]; [cache] drops one entry (remove) or all
 * of them (clear), e.g. when the session or agreement changes.
 */
class ClearableSingleCache<T : Any> {

    /** Supplies the key the current request is cached under. */
    var provider: () -> Any? = { null }

    /** The cached requests by key; a null key is allowed. */
    val cache: MutableMap<Any?, Single<T>> = Collections.synchronizedMap(HashMap())

    fun currentKey(): Any? = provider()
}
