package app.serialization5;

import kotlin.text.StringsKt;

public final class JsonPoolConfig {
    // Pool size from the system property, or 2097152 when it is unset, unparsable or unreadable.
    public static final int poolSize;

    public JsonPoolConfig() {
    }

    static {
        Integer configured;
        // Any Throwable from reading or parsing the property leaves configured null, so the
        // default applies. This includes a refused property read.
        try {
            String property = System.getProperty("kotlinx.serialization.json.pool.size");
            configured = property != null ? StringsKt.toIntOrNull(property) : null;
        } catch (Throwable e) {
            configured = null;
        }
        // A parsed value is used as is. Zero or negative values are not replaced by the default.
        poolSize = configured != null ? configured.intValue() : 2097152;
    }
}
