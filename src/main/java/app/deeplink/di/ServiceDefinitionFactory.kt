/*
 * Builds one object per integer id, so each instance serves as a single (p1, p2) -> value
 * definition callback. Most branches treat p1 as a Koin Scope and resolve their dependencies from
 * it with get, so callers must pass a scope for those ids. Branch 6 instead reads both arguments
 * as map entries and returns a comparison result. Branches 0, 1 and 4 ignore both arguments.
 */
package app.deeplink.di

import android.content.SharedPreferences
import app.cache.task.ClientProvider
import app.cache.task.SessionClientListener
import app.chat.DeepLinkRegistry as ChatDeepLinkRegistry
import app.common.features.BackendUrlFactory
import app.common.features.FeatureFlags
import app.data.finance.EInvoiceApi
import app.deeplink.DeepLinkRegistry
import app.data.finance.EInvoiceService
import app.guidance.GuidanceStore
import app.di4.RetrofitProviders
import app.mortgage.CountryLoginUrlProvider
import app.product.ProductService
import account2.SegmentAccountLoader
import chat.ChatApi
import com.airbnb.deeplinkdispatch.base.Utils
import logging.NonFatalLogger
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.common.networking.rest.RetrofitFactory
import com.google.gson.Gson
import model.serial.JsonDecoder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * id is fixed at construction and selects the branch on every invoke; any id other than 0 through
 * 7, such as 8 or -1, falls to the last branch and yields a CountryLoginUrlProvider.
 */
class ServiceDefinitionFactory(
    val id: Int
) : Function2<Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (id) {
            0 -> { 
                return DeepLinkRegistry(
                    Utils.readMatchIndexFromStrings(arrayOf("")),
                    arrayOf()
                )
            }
            1 -> { 
                return RetrofitProviders.createAuthenticatingRetrofit(true).create(ChatApi::class.java)
            }
            2 -> { 
                // The cast throws ClassCastException when p1 is not a Scope, and get throws when
                // no definition for the requested type exists in that scope.
                var scope: Scope = p1 as Scope
                // The resolved ClientProvider is cast to SessionClientListener, so the bound
                // provider must also implement that interface or the cast throws.
                return RetrofitFactory(
                    scope.get<ClientProvider>() as SessionClientListener,
                    scope.get<BackendUrlFactory>(),
                    scope.get<Gson>(),
                    scope.get<JsonDecoder>(),
                    scope.get<NonFatalLogger>()
                ).createRetrofit(true)
            }
            3 -> { 
                var scope: Scope = p1 as Scope
                // The Retrofit is looked up with the qualifier from
                // AuthenticatingRetrofit.createDefault(), so that named instance is used rather
                // than an unqualified Retrofit definition.
                return EInvoiceService(
                    scope.get<AppVariant>(),
                    scope.get<FeatureFlags>(),
                    scope.get<Retrofit>(
                        AuthenticatingRetrofit.createDefault()
                    ).create(EInvoiceApi::class.java)
                )
            }
            4 -> { 
                return ChatDeepLinkRegistry(
                    Utils.readMatchIndexFromStrings(arrayOf("")),
                    arrayOf()
                )
            }
            5 -> { 
                var scope: Scope = p1 as Scope
                var variant: AppVariant = scope.get<AppVariant>()
                return SegmentAccountLoader(
                    scope.get<ProductService>(),
                    variant
                )
            }
            6 -> {
                // Orders entries by their Boolean key, true first
                var first: Map.Entry<*, *> = p1 as Map.Entry<*, *>
                var second: Map.Entry<*, *> = p2 as Map.Entry<*, *>
                var firstKey: Boolean = first.key as Boolean
                // Calling compareTo on the second key reverses the natural Boolean order, where
                // false is less than true: for keys true and false, false.compareTo(true) is -1,
                // so the true entry sorts ahead. Either cast throws if a key is not a Boolean.
                return (second.key as Boolean).compareTo(firstKey)
            }
            7
         -> { var scope: Scope = p1 as Scope
            return GuidanceStore(scope.get<SharedPreferences>()) }
        else -> {
            var scope: Scope = p1 as Scope
            // Every unmatched id reaches this branch, so it also needs p1 to be a Scope.
            return CountryLoginUrlProvider(scope.get<AppVariant>())
        }
        }
    }
}
