package app.cache;

/**
 * A cached request result of the repositories here, the same as {@link cache.CachedValue}: it is
 * subscribed to the request and hands the result to every subscriber. A request that ended with
 * an error has expired, so the repository drops it and asks again.
 */
public class CachedValue<T> extends cache.CachedValue<T> {

    public CachedValue() {
    }

    /** True once the request has ended with an error. */
    public boolean isExpired() {
        return isStale();
    }
}
