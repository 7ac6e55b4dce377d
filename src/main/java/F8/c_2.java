package F8;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;

/**
 * RxJava's CompletableSource under its minified name: e subscribes a b_2.
 */
public interface c_2 extends CompletableSource {

    void e(b_2 observer);

    @Override
    default void subscribe(CompletableObserver observer) {
        e(Rx.completableObserver(observer));
    }
}
