/*
 * Groups two config objects and a listener adapter in an immutable holder. Builder exposes mutable
 * fields, and copyFields seeds them from an existing holder so that callers can change some fields
 * of a copy.
 */
package config2;

import app.ui.callbacks2.ListenerAdapter;

public final class ConfigHolder {
    public final PrimaryConfig primary;
    public final SecondaryConfig secondary;
    public final ListenerAdapter tertiary;

    public ConfigHolder(PrimaryConfig primary, SecondaryConfig secondary, ListenerAdapter tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public static final class Builder {
        public PrimaryConfig primary;
        public SecondaryConfig secondary;
        public ListenerAdapter tertiary;

        // Creates a builder pre-filled with the given holder's values.
        public static Builder copyFields(ConfigHolder config) {
            Builder builder = new Builder();
            // The copy is shallow: the same config and listener objects are shared, not
            // duplicated.
            builder.primary = config.primary;
            builder.secondary = config.secondary;
            builder.tertiary = config.tertiary;
            return builder;
        }
    }
}
