package Lr;

import retrofit2.HttpException;

/**
 * Retrofit's HttpException under its minified name: a is the HTTP status code of the response that
 * was not successful.
 */
public class n_2 extends HttpException {

    public final int a;

    public n_2(retrofit2.Response<?> response) {
        super(response);
        this.a = response.code();
    }
}
