package app.settings.mapping;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ML Kit's MlKitContext under its minified name (ML Kit is not on the build path): c gives the one
 * instance, a the component registered for a class: the barcode scanner's (z7.d_2) and the text
 * recogniser's (E7.l_2), each made on first use. One background thread serves as ML Kit's executor.
 */
public final class h_2 {
    private static h_2 instance;

    private final Map<Class<?>, Object> components = new HashMap<>();
    private ExecutorService executor;

    private h_2() {
    }

    public static synchronized h_2 c() {
        if (instance == null) {
            instance = new h_2();
        }
        return instance;
    }

    /** The executor detectors run on. */
    public synchronized Executor executor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    /** The component registered for [type]; throws for a class that has no component here. */
    public synchronized <T> T a(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            if (type == z7.d_2.class) {
                component = new z7.d_2(this);
            } else if (type == E7.l_2.class) {
                component = new E7.l_2(this);
            } else {
                throw new IllegalStateException("No ML Kit component for " + type.getName());
            }
            components.put(type, component);
        }
        return type.cast(component);
    }
}
