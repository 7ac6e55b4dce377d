package nb.common.networking.rest

import backend.BackendUrlFactory
import com.google.gson.Gson
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import errors.NonFatalLogger
import app.logging3.ListPagingHelper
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
        val baseUrl = backendUrlFactory.baseUrl()
        val builder = Retrofit.Builder()
                .baseUrl(baseUrl.toHttpUrl())
                .client(httpClientProvider.getClient(ListPagingHelper.extractHost(baseUrl)))
        if (authenticating) {
            // Retrofit tries converter factories in the order they were added. This one must come
            // before Gson, which accepts every type and would otherwise claim the body first.
            builder.addConverterFactory(SelfValidatingConverterFactory(nonFatalLogger))
            builder.addConverterFactory(GsonConverterFactory.create(gson))
        } else {
            builder.addConverterFactory(json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
        }
        // Calls return Rx types scheduled on the network scheduler.
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(RxSchedulers.network))
        return builder.build()
    }

}
