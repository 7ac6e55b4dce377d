package outline

import app.di4.RetrofitProviders

/** Looks up the app's Retrofit API services. */
object Outlines {

    /**
     * The [serviceClass] implementation on the authenticating Retrofit ([skipVerification] as
     * RetrofitProviders.createAuthenticatingRetrofit takes it). [expression] names the call in the
     * NullPointerException thrown should Retrofit give no instance.
     */
    @JvmStatic
    fun resolveInstance(serviceClass: Class<*>, expression: String, skipVerification: Boolean): Any =
        requireNotNull(RetrofitProviders.createAuthenticatingRetrofit(skipVerification).create(serviceClass)) { expression }
}
