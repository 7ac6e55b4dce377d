package nb.common.networking.rest

import app.common.features.BackendUrlFactory
import F8.RxCallAdapterFactory
import com.google.gson.Gson
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import logging.NonFatalLogger
import app.cache.task.ClientProvider
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.RxSchedulers

class RetrofitFactory(
        private val httpClientProvider: ClientProvider,
        private val backendUrlFactory: BackendUrlFactory,
        private val gson: Gson,
        private val json: Json,
        private val nonFatalLogger: NonFatalLogger) {

    /**
     * Authenticating instances parse with Gson behind self-validation. Other instances parse with
     * kotlinx serialization.
     */
    fun createRetrofit(authenticating: Boolean): Retrofit {
        val baseUrl = backendUrlFactory.baseUrl().toHttpUrl()
        val builder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClientProvider.getClient(baseUrl.host))
        if (authenticating) {
            // Retrofit tries converter factories in the order they were added. This one must come
            // before Gson, which accepts every type and would otherwise claim the body first.
            builder.addConverterFactory(SelfValidatingConverterFactory(nonFatalLogger))
            builder.addConverterFactory(GsonConverterFactory.create(gson))
        } else {
            builder.addConverterFactory(json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
        }
        // Most API interfaces return the minified Rx types (F8.n_2 ...): this factory hands them to
        // the next one in line, the RxJava 3 adapter below, and wraps its result.
        builder.addCallAdapterFactory(RxCallAdapterFactory.create())
        // Calls return Rx types scheduled on the network scheduler.
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(RxSchedulers.network))
        return builder.build()
    }

    /** [createRetrofit] under the name most of the Koin definitions call. */
    fun build(authenticating: Boolean): Retrofit = createRetrofit(authenticating)

}
