package j7;

import com.google.gson.internal.LinkedTreeMap;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * A map that keeps its entries in insertion order (Gson's LinkedTreeMap); with allowNullValues
 * false, a null value is refused.
 */
public final class OrderedMap<K, V> extends AbstractMap<K, V> {

    private final LinkedTreeMap<K, V> map;

    public OrderedMap(boolean allowNullValues) {
        this.map = new LinkedTreeMap<>(allowNullValues);
    }

    @Override
    public V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public V remove(Object key) {
        return map.remove(key);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet();
    }

    @Override
    public Set<K> keySet() {
        return map.keySet();
    }
}
