package app.di4

import android.content.Context
import app.cache.task.ClientProvider
import app.common.bus.RxBus
import app.common.features.AppConfig
import app.dispatch2.DispatchHandler
import app.logging3.ListPagingHelper
import app.storage.AppUtils
import app.typekey.ClassTypeKey
import injection.resolveDefault
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.common.networking.rest.NonAuthenticatingRetrofit
import restclient.RetrofitBuilder
import net.zendezo.DownloadCache
import net.zendezo.DownloadContext
import net.zendezo.DownloadExecutor
import net.zendezo.ExecutorPolicies
import net.zendezo.ImageDownloader
import net.zendezo.ImageLoader
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit

object RetrofitProviders {

    fun buildImageLoader(clientProvider: ClientProvider): ImageLoader {
        val context = resolveDefault(Context::class.java)
        val cacheManager = DownloadCache(context)
        // Every call registers one more subscriber on the bus, tied to this call's cache.
        RxBus.register(CacheEventHandlers(cacheManager))

        val appConfig = resolveDefault(AppConfig::class.java)
        val host = ListPagingHelper.extractHost(appConfig.baseUrl())
        // The HTTP client is chosen by the host taken from the configured base URL.
        val dispatchHandler = DispatchHandler(clientProvider.getClient(host))

        val appContext = context.applicationContext
        val downloadConfig = ImageLoader.defaultConfig

        // Three core and three maximum threads. The priority queue orders waiting downloads and
        // has no capacity limit.
        val executor = DownloadExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, PriorityBlockingQueue(), ExecutorPolicies.Default())
        // The downloader and the loader share this cache and this context.
        val ctx = DownloadContext(cacheManager)
        val downloader = ImageDownloader(appContext, executor, downloadConfig, dispatchHandler, cacheManager, ctx)
        return ImageLoader(appContext, downloader, cacheManager, ctx)
    }

    fun createAuthenticatingRetrofit(skipVerification: Boolean): RetrofitBuilder {
        return resolveDefault(RetrofitBuilder::class.java, AuthenticatingRetrofit.create(skipVerification))
    }

    fun createNonAuthenticatingRetrofit(skipSSL: Boolean): RetrofitBuilder {
        // True resolves the class-keyed instance and false resolves the kotlinx-serialization tag.
        // Both must match qualifiers registered in ModuleFactory.
        return if (skipSSL) {
            resolveDefault(RetrofitBuilder::class.java, ClassTypeKey(NonAuthenticatingRetrofit::class))
        } else {
            resolveDefault(RetrofitBuilder::class.java, AppUtils.stringToTag("NonAuthenticatingRetrofitWithKotlinxSerialization"))
        }
    }
}
