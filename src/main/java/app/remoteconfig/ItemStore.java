/*
 * Abstract store queried per RemoteConfigKey for a string, a long timestamp, an enabled flag and
 * expiry, plus clear and a Flow of strings, all for subclasses to supply.
 */
package app.remoteconfig;

import kotlinx.coroutines.flow.Flow;

//@formatter:off
public abstract class ItemStore {
    public abstract String getKey(final RemoteConfigKey key);

    public abstract long getTimestamp(final RemoteConfigKey key);

    public abstract boolean isEnabled(final RemoteConfigKey key);

    public abstract void clear();

    public abstract Flow<String> getStorage();

    public abstract boolean isExpired(final RemoteConfigKey key);
}
