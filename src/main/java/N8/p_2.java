package N8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;

/**
 * RxJava's CompletableMergeArray under its minified name: completes when all the sources have completed, or fails with the first error.
 */
public final class p_2 extends F8.a_2 {

    private final CompletableSource[] sources;

    public p_2(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.mergeArray(sources).subscribe(observer);
    }
}
