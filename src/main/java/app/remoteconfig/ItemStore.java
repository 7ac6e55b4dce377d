package app.remoteconfig;

import updates.ConfigFlow;

//@formatter:off
public abstract class ItemStore {
    public abstract String getKey(final RemoteConfigKey key);

    public abstract long getTimestamp(final RemoteConfigKey key);

    public abstract boolean isEnabled(final RemoteConfigKey key);

    public abstract void clear();

    public abstract ConfigFlow getStorage();

    /**
     * Each implementation decides expiry per key, separately from getTimestamp.
     */
    public abstract boolean isExpired(final RemoteConfigKey key);
}
