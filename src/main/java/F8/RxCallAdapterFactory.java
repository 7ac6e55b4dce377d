package F8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Lets Retrofit API interfaces return the minified RxJava types of this package (n_2, i_2, a_2, f_2,
 * d_2). The call itself is made by the RxJava 3 adapter that the Retrofit instance already has (or,
 * failing that, a plain one); its result is handed out under the minified type. A Response result
 * carries Retrofit's Response, and an unsuccessful HTTP status fails with Lr.n_2 (as network.HttpResponseException).
 * Add it to the Retrofit.Builder next to RxJava3CallAdapterFactory.
 */
public final class RxCallAdapterFactory extends CallAdapter.Factory {

    private final CallAdapter.Factory fallback = RxJava3CallAdapterFactory.create();

    public static RxCallAdapterFactory create() {
        return new RxCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = getRawType(returnType);
        Class<?> library;
        if (raw == n_2.class) {
            library = Single.class;
        } else if (raw == i_2.class) {
            library = Observable.class;
        } else if (raw == a_2.class) {
            library = Completable.class;
        } else if (raw == f_2.class) {
            library = Maybe.class;
        } else if (raw == d_2.class) {
            library = Flowable.class;
        } else {
            return null;
        }
        Type item = null;
        boolean wrapsResponse = false;
        Type libraryType = library;
        if (library != Completable.class) {
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException(raw.getName() + " return type must be parameterized");
            }
            item = getParameterUpperBound(0, (ParameterizedType) returnType);
            if (getRawType(item) == Response.class) {
                if (!(item instanceof ParameterizedType)) {
                    throw new IllegalStateException("Response must be parameterized");
                }
                wrapsResponse = true;
                item = new Parameterized(Response.class, getParameterUpperBound(0, (ParameterizedType) item));
            }
            libraryType = new Parameterized(library, item);
        }
        CallAdapter<?, ?> delegate = null;
        int skip = retrofit.callAdapterFactories().indexOf(this);
        try {
            delegate = retrofit.nextCallAdapter(skip < 0 ? null : this, libraryType, annotations);
        } catch (IllegalArgumentException noneFound) {
            delegate = fallback.get(libraryType, annotations, retrofit);
        }
        return new Adapter<>(delegate, raw, wrapsResponse);
    }

    private static final class Adapter<R> implements CallAdapter<R, Object> {
        private final CallAdapter<R, ?> delegate;
        private final Class<?> raw;
        private final boolean wrapsResponse;

        @SuppressWarnings("unchecked")
        Adapter(CallAdapter<?, ?> delegate, Class<?> raw, boolean wrapsResponse) {
            this.delegate = (CallAdapter<R, ?>) delegate;
            this.raw = raw;
            this.wrapsResponse = wrapsResponse;
        }

        @Override
        public Type responseType() {
            return delegate.responseType();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public Object adapt(retrofit2.Call<R> call) {
            Object adapted = delegate.adapt(call);
            Function wrap = value -> wrapsResponse ? (Response<Object>) value : value;
            Function error = e -> e instanceof HttpException && ((HttpException) e).response() != null
                    ? new network.HttpResponseException(((HttpException) e).response()) : e;
            if (raw == n_2.class) {
                return Rx.single(((Single) adapted).map(wrap).onErrorResumeNext(e -> Single.error((Throwable) error.apply(e))));
            } else if (raw == i_2.class) {
                return Rx.observable(((Observable) adapted).map(wrap).onErrorResumeNext(e -> Observable.error((Throwable) error.apply(e))));
            } else if (raw == f_2.class) {
                return Rx.maybe(((Maybe) adapted).map(wrap).onErrorResumeNext(e -> Maybe.error((Throwable) error.apply(e))));
            } else if (raw == d_2.class) {
                return Rx.flowable(((Flowable) adapted).map(wrap).onErrorResumeNext(e -> Flowable.error((Throwable) error.apply(e))));
            }
            return Rx.completable(((Completable) adapted).onErrorResumeNext(e -> Completable.error((Throwable) error.apply(e))));
        }
    }

    private static final class Parameterized implements ParameterizedType {
        private final Class<?> raw;
        private final Type argument;

        Parameterized(Class<?> raw, Type argument) {
            this.raw = raw;
            this.argument = argument;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{argument};
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
