package app.rx.operators;

import java.util.Objects;

/**
 * RxJava's AbstractFlowableWithUpstream under the name the operators here use: a Flowable operator
 * that keeps the upstream Flowable it was built on, which subclasses subscribe to in h.
 */
public abstract class FlowableOperator<T, U> extends F8.d_2<U> {

    /** The upstream Flowable. */
    public final F8.d_2<T> source;

    public FlowableOperator(F8.d_2<T> source) {
        this.source = Objects.requireNonNull(source, "source is null");
    }
}
