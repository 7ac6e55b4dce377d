package network

import app.di4.RetrofitProviders

/** Builds the app's Retrofit API services. */
object ApiServices {

    /**
     * The [service] implementation on the authenticating Retrofit ([skipVerification] as
     * RetrofitProviders.createAuthenticatingRetrofit takes it). [expression] names the call in the
     * NullPointerException thrown should Retrofit give no instance.
     */
    @JvmStatic
    fun <T> create(service: Class<T>, expression: String, skipVerification: Boolean): T =
        requireNotNull(RetrofitProviders.createAuthenticatingRetrofit(skipVerification).create(service)) { expression }
}
