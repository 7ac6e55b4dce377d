package network

import app.di4.RetrofitProviders
import retrofit2.Retrofit

/** The app's two Retrofit instances: the authenticating (primary) and the non-authenticating one. */
object RetrofitFactory {

    /** The Retrofit whose calls carry the user's session. */
    @JvmStatic
    fun primaryRetrofit(skipVerification: Boolean): Retrofit =
        RetrofitProviders.createAuthenticatingRetrofit(skipVerification)

    /** The Retrofit for calls made without a session. */
    @JvmStatic
    fun secondaryRetrofit(skipSsl: Boolean): Retrofit =
        RetrofitProviders.createNonAuthenticatingRetrofit(skipSsl)
}
