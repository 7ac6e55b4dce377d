package network

import app.di4.RetrofitProviders

/** The app's two Retrofit instances: the authenticating (primary) and the non-authenticating one. */
object RetrofitFactory {

    /** The Retrofit whose calls carry the user's session. */
    @JvmStatic
    fun primaryRetrofit(skipVerification: Boolean): RetrofitBuilder =
        RetrofitProviders.createAuthenticatingRetrofit(skipVerification)

    /** The Retrofit for calls made without a session. */
    @JvmStatic
    fun secondaryRetrofit(skipSsl: Boolean): RetrofitBuilder =
        RetrofitProviders.createNonAuthenticatingRetrofit(skipSsl)
}
