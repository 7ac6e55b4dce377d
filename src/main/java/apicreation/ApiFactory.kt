package apicreation

import nb.common.networking.rest.AuthenticatingRetrofit
import org.koin.core.context.GlobalContext
import retrofit2.Retrofit

/** Creates Retrofit service interfaces on the authenticating Retrofit registered with Koin. */
object ApiFactory {

    /**
     * The [api] service created on the authenticating Retrofit, chosen by [kotlinxSerialization]
     * (see [AuthenticatingRetrofit.create]); [tag] names the created value in the error when
     * Retrofit gives none.
     */
    @JvmStatic
    fun <T> create(api: Class<T>, tag: String, kotlinxSerialization: Boolean): T {
        val retrofit = GlobalContext.get().get<Retrofit>(Retrofit::class, AuthenticatingRetrofit.create(kotlinxSerialization), null)
        return retrofit.create(api) ?: throw NullPointerException("$tag must not be null")
    }
}
