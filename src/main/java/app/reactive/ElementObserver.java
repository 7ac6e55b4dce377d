package app.reactive;

import io.reactivex.rxjava3.core.FlowableSubscriber;

/**
 * RxJava's FlowableSubscriber under the name the queue operators use: it receives the
 * subscription, each element, and the final error or completion.
 */
public interface ElementObserver<T> extends FlowableSubscriber<T> {
}
