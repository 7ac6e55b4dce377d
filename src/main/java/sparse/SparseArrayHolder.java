package sparse;

import android.util.LongSparseArray;

/**
 * Holds a LongSparseArray of values keyed by id; {@link Updater} replaces its entries with a newer
 * array (see app.ui2.DelayedRunnable kind 2).
 */
public class SparseArrayHolder {
    private final LongSparseArray<Object> values = new LongSparseArray<>();

    public LongSparseArray<Object> getValues() {
        return values;
    }

    public Object get(long key) {
        return values.get(key);
    }

    /** Replaces the entries of a holder with those of an updated array. */
    public static final class Updater {
        private Updater() {
        }

        public static void update(SparseArrayHolder holder, LongSparseArray<?> updated) {
            LongSparseArray<Object> values = holder.values;
            values.clear();
            if (updated == null) {
                return;
            }
            for (int i = 0; i < updated.size(); i++) {
                values.put(updated.keyAt(i), updated.valueAt(i));
            }
        }
    }
}
