package app.buffer;

import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/**
 * kotlinx.serialization's String serializer under its minified name: {@link #a} is the library's
 * serializer for non-null strings.
 */
public final class p0_2 {

    public static final KSerializer<String> a = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);

    private p0_2() {
    }
}
