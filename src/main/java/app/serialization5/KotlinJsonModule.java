/*
 * Exposes one shared CharArrayPoolBase instance, created once when the class first loads.
 */
package app.serialization5;

import kotlinx.serialization.json.internal.CharArrayPoolBase;

public final class KotlinJsonModule extends CharArrayPoolBase {
    public static final KotlinJsonModule INSTANCE;
    static {
        INSTANCE = new KotlinJsonModule();
    }
}
