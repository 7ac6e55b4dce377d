package Lr;

import okhttp3.ResponseBody;

/**
 * Retrofit's Response under its minified name: a is the raw HTTP response, b the converted body of
 * a successful response (else null), c the body of an unsuccessful one (else null).
 */
public final class B_2<T> {

    public final okhttp3.Response a;
    public final T b;
    public final ResponseBody c;

    public B_2(retrofit2.Response<T> response) {
        this.a = response.raw();
        this.b = response.body();
        this.c = response.errorBody();
    }
}
