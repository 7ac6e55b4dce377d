/*
 * Exposes a shared instance and a fixed list of five UUIDs, and reports its log tag and debug flag
 * through the ApiLoggable methods.
 */
package app.monitor;

import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;

import app.debug.SystemUtils;
import app.logging3.LoggingExtKt;
import app.security.ApiLoggable;

public final class KnownDeviceIds implements ApiLoggable {
    public static final KnownDeviceIds instance = new KnownDeviceIds();
    /**
     * Parsed once when the class loads and shared by all callers.
     */
    public static final List knownUuids = CollectionsKt.listOf(new UUID[]{
        UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"),
        UUID.fromString("3d5e6d35-9b9a-41e8-b843-dd3c6e72c42c"),
        UUID.fromString("9a04f079-9840-4286-ab92-e65be0885f95"),
        UUID.fromString("e2719d58-a985-b3c9-781a-b030af78d30e"),
        UUID.fromString("1077efec-c0b2-4d02-ace3-3c1e52e2fb4b")
    });

    @Override
    public final String getTag() {
        return LoggingExtKt.logTag(this);
    }

    @Override
    public final boolean isDebug() {
        // The debug setting follows a static flag in SystemUtils rather than any state of this
        // object.
        return SystemUtils.trustedContext;
    }
}
