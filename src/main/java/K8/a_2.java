package K8;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * RxJava's internal Functions under their minified name: a is the identity, d the consumer that
 * does nothing, e the error consumer that reports a missing onError;
 * the nested classes are the function objects that operators are built with.
 */
public final class a_2 {

    private a_2() {
    }

    /** Functions.identity() */
    public static final l_2 a = new l_2();

    /** Functions.emptyConsumer() */
    public static final h_2 d = new h_2();

    /** Functions.ON_ERROR_MISSING: the error goes to RxJavaPlugins as OnErrorNotImplementedException. */
    public static final I8.e_2<Throwable> e = error -> RxJavaPlugins.onError(new OnErrorNotImplementedException(error));

    /** Functions.castFunction: casts each value to the class. */
    public static final class e_2<T, U> implements I8.g_2<T, U> {
        public final Class<U> clazz;

        public e_2(Class<U> clazz) {
            this.clazz = clazz;
        }

        @Override
        public U apply_2(T t) {
            return clazz.cast(t);
        }
    }

    /** The consumer that ignores what it is given. */
    public static final class h_2 implements I8.e_2<Object> {
        @Override
        public void accept(Object value) {
        }

        @Override
        public String toString() {
            return "EmptyConsumer";
        }
    }

    /** The function that returns its argument. */
    public static final class l_2 implements I8.g_2<Object, Object> {
        @Override
        public Object apply_2(Object value) {
            return value;
        }

        @Override
        public String toString() {
            return "IdentityFunction";
        }
    }

    /** Functions.justFunction: returns the same value, whatever it is given. */
    public static final class m_2<T, U> implements I8.g_2<T, U>, Supplier<U> {
        public final U value;

        public m_2(U value) {
            this.value = value;
        }

        @Override
        public U apply_2(T t) {
            return value;
        }

        @Override
        public U get() {
            return value;
        }
    }

    /** Functions.listSorter: sorts the list in place with the comparator and returns it. */
    public static final class n_2<T> implements I8.g_2<List<T>, List<T>> {
        public final Comparator<? super T> comparator;

        public n_2(Comparator<? super T> comparator) {
            this.comparator = comparator;
        }

        @Override
        public List<T> apply_2(List<T> list) {
            Collections.sort(list, comparator);
            return list;
        }
    }

    /** Functions.toMapKeyValueSelector: puts each item into the map under its key. */
    public static final class q_2<K, V, T> implements BiConsumer<Map<K, V>, T> {
        public final Function<? super T, ? extends V> valueSelector;
        public final Function<? super T, ? extends K> keySelector;

        public q_2(Function<? super T, ? extends V> valueSelector, Function<? super T, ? extends K> keySelector) {
            this.valueSelector = valueSelector;
            this.keySelector = keySelector;
        }

        @Override
        public void accept(Map<K, V> map, T item) throws Throwable {
            K key = keySelector.apply(item);
            V value = valueSelector.apply(item);
            map.put(key, value);
        }
    }
}
