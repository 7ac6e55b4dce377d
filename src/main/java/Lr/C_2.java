package Lr;

import retrofit2.Retrofit;

/**
 * Retrofit under its minified name: b creates the implementation of an API interface.
 */
public final class C_2 {

    public final Retrofit retrofit;

    public C_2(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T b(Class<T> service) {
        return retrofit.create(service);
    }
}
