package app.di4

import android.content.Context
import app.cache.task.ClientProvider
import app.common.bus.RxBus
import app.common.features.AppConfig
import android.net.Uri
import app.storage.AppUtils
import app.typekey.ClassTypeKey
import injection.resolveDefault
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.common.networking.rest.NonAuthenticatingRetrofit
import retrofit2.Retrofit
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

object RetrofitProviders {

    fun buildImageLoader(clientProvider: ClientProvider): Picasso {
        val context = resolveDefault(Context::class.java)
        val cacheManager = LruCache(context)
        // Every call registers one more subscriber on the bus, tied to this call's cache.
        RxBus.register(CacheEventHandlers(cacheManager))

        val appConfig = resolveDefault(AppConfig::class.java)
        val host = Uri.parse(appConfig.baseUrl()).host
        // The HTTP client is chosen by the host taken from the configured base URL.
        val client = clientProvider.getClient(host)

        val appContext = context.applicationContext
        // Picasso's own executor: three core and three maximum threads, with a priority queue that
        // orders waiting downloads and has no capacity limit. The loader shares this cache.
        return Picasso.Builder(appContext)
            .downloader(OkHttp3Downloader(client))
            .memoryCache(cacheManager)
            .build()
    }

    fun createAuthenticatingRetrofit(skipVerification: Boolean): Retrofit {
        return resolveDefault(Retrofit::class.java, AuthenticatingRetrofit.create(skipVerification))
    }

    /**
     * [createNonAuthenticatingRetrofit] under the name the definitions of content served without
     * a login call it by (what's-new pages, segment content, the login's user accounts).
     */
    fun retrofit(skipSSL: Boolean): Retrofit = createNonAuthenticatingRetrofit(skipSSL)

    fun createNonAuthenticatingRetrofit(skipSSL: Boolean): Retrofit {
        // True resolves the class-keyed instance and false resolves the kotlinx-serialization tag.
        // Both must match qualifiers registered in ModuleFactory.
        return if (skipSSL) {
            resolveDefault(Retrofit::class.java, ClassTypeKey(NonAuthenticatingRetrofit::class))
        } else {
            resolveDefault(Retrofit::class.java, AppUtils.stringToTag("NonAuthenticatingRetrofitWithKotlinxSerialization"))
        }
    }
}
