package app.mappers;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Emits the items of a loaded list one by one, in list order: the step that turns a page of
 * threads (or the cached items) into a stream that the thread search maps and filters.
 */
public final class Strings implements I8.g_2<List<?>, Observable<?>> {
    @Override
    public final Observable<?> apply_2(List<?> items) {
        return Observable.fromIterable(items);
    }
}
