package O8;

import io.reactivex.rxjava3.core.Flowable;
import java.util.List;
import org.reactivestreams.Publisher;

/**
 * RxJava's FlowableToListSingle under its minified name: all the source's items in one list, given
 * when the source completes.
 */
public final class t_2<T> extends F8.n_2<List<T>> {

    private final Publisher<T> source;

    public t_2(Publisher<T> source) {
        this.source = source;
    }

    @Override
    public void m(F8.o_2<? super List<T>> observer) {
        Flowable.fromPublisher(source).toList().subscribe(observer);
    }
}
