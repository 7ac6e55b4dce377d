package F8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Glue between the minified RxJava types of this package and the library's own: each library value
 * is handed out under its minified type, and values of those types are library values already.
 */
public final class Rx {

    private Rx() {
    }

    static G8.b_2 disposable(Disposable d) {
        if (d instanceof G8.b_2) {
            return (G8.b_2) d;
        }
        return new G8.b_2() {
            @Override
            public boolean d() {
                return d.isDisposed();
            }

            @Override
            public void dispose() {
                d.dispose();
            }
        };
    }

    static Kr.c_2 subscription(Subscription s) {
        if (s instanceof Kr.c_2) {
            return (Kr.c_2) s;
        }
        return new Kr.c_2() {
            @Override
            public void g(long n) {
                s.request(n);
            }

            @Override
            public void cancel() {
                s.cancel();
            }
        };
    }

    @SuppressWarnings("unchecked")
    static <T> o_2<T> observer(SingleObserver<? super T> observer) {
        if (observer instanceof o_2) {
            return (o_2<T>) observer;
        }
        return new o_2<T>() {
            @Override
            public void c(G8.b_2 d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onSuccess(T value) {
                observer.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }
        };
    }

    static b_2 completableObserver(CompletableObserver observer) {
        if (observer instanceof b_2) {
            return (b_2) observer;
        }
        return new b_2() {
            @Override
            public void c(G8.b_2 d) {
                observer.onSubscribe(d);
            }

            @Override
            public void b() {
                observer.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }
        };
    }

    @SuppressWarnings("unchecked")
    static <T> e_2<T> subscriber(Subscriber<? super T> subscriber) {
        if (subscriber instanceof e_2) {
            return (e_2<T>) subscriber;
        }
        return new e_2<T>() {
            @Override
            public void e(Kr.c_2 s) {
                subscriber.onSubscribe(s);
            }

            @Override
            public void a(T item) {
                subscriber.onNext(item);
            }

            @Override
            public void b() {
                subscriber.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }
        };
    }

    public static <T> n_2<T> single(Single<T> source) {
        if (source instanceof n_2) {
            return (n_2<T>) source;
        }
        return new n_2<T>() {
            @Override
            public void m(o_2<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    public static a_2 completable(Completable source) {
        if (source instanceof a_2) {
            return (a_2) source;
        }
        return new a_2() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                source.subscribe(observer);
            }
        };
    }

    public static <T> i_2<T> observable(Observable<T> source) {
        if (source instanceof i_2) {
            return (i_2<T>) source;
        }
        return new i_2<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    public static <T> f_2<T> maybe(Maybe<T> source) {
        if (source instanceof f_2) {
            return (f_2<T>) source;
        }
        return new f_2<T>() {
            @Override
            protected void subscribeActual(MaybeObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    static <T> d_2<T> flowable(Flowable<T> source) {
        if (source instanceof d_2) {
            return (d_2<T>) source;
        }
        return new d_2<T>() {
            @Override
            public void h(e_2<? super T> subscriber) {
                source.subscribe(subscriber);
            }
        };
    }
}
