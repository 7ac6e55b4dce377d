package testsupport

import app.cache.task.ClientProvider
import app.common.features.BaseUrlProvider
import app.ui6.CrashReporter
import bankapi.BankApiServer
import model.serial.JsonDecoder
import nb.common.networking.rest.RetrofitFactory
import network.dateTimeGson
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The app's authenticating Retrofit as RetrofitFactory builds it, on the bank API replacement, signed in as [customerId];
 * [kotlinx] gives the one that parses with kotlinx serialization (the AuthenticatingRetrofit.create(false) qualifier's).
 */
fun signedInRetrofit(baseUrl: String, customerId: String, kotlinx: Boolean = false): Retrofit {
    val token = BankApiServer.signIn.signInDirectly(customerId).accessToken
    val client = OkHttpClient.Builder()
        .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build()
    val clients = object : ClientProvider { override fun getClient(host: String?) = client }
    val urls = object : BaseUrlProvider { override fun baseUrl() = baseUrl }
    return RetrofitFactory(clients, urls, dateTimeGson(), JsonDecoder(), CrashReporter()).build(!kotlinx)
}
