package app.settings.mapping;

import java.util.HashMap;
import java.util.Map;

/**
 * ML Kit's LazyInstanceMap (ML Kit is not on the build path): g gives the instance for a key,
 * created by the factory on first use and kept for later calls with an equal key.
 */
public final class LazyInstanceMap<K, V> {
    public interface Factory<K, V> {
        V create(K key);
    }

    private final Map<K, V> instances = new HashMap<>();
    private final Factory<K, V> factory;

    public LazyInstanceMap(Factory<K, V> factory) {
        this.factory = factory;
    }

    public synchronized V g(K key) {
        V instance = instances.get(key);
        if (instance == null) {
            instance = factory.create(key);
            instances.put(key, instance);
        }
        return instance;
    }
}
