/*
 * Builds dependency instances for Koin definitions, choosing which object to create by the classId
 * given at construction, so one class serves as the factory lambda for several definitions. Most
 * branches pull their collaborators from the Scope by class with no qualifier or parameters, so
 * those types must already be defined in the module. The definition parameters are never read.
 */
package app.chat

import android.content.Context
import org.koin.core.scope.Scope
import app.bridge.PreferenceJsonReader
import app.callbacks4.ActionCallback
import app.catalog.api.CatalogApi
import app.catalog.api.CatalogRepository
import chat.TextChatService as ChatApiService
import chat.ChatRepository as ChatRepositoryImpl
import app.common.features.FeatureFlags
import app.config.AppConfig
import app.crypto.ProviderAdapter
import app.meeting2.DeepLinkRegistry
import com.airbnb.deeplinkdispatch.base.Utils
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import network.ApiServices
import com.google.gson.Gson
import nb.common.config.ApiBaseUrlProvider
import nb.common.config.AppVariant
import app.ui6.ScreenTracker as AppEventListener

class KoinModuleDefinitions(val classId: Int) : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(single: Scope, parametrizedDefinitionResult: DefinitionParameters): Any {
        return when (classId) {
            0 -> {
                ChatRepositoryImpl(
                    single.get(ChatApiService::class, null, null),
                    single.get(AppVariant::class, null, null),
                )
            }
            1 -> {
                ApiBaseUrlProvider(
                    single.get(AppVariant::class, null, null),
                    single.get(FeatureFlags::class, null, null),
                )
            }
            2 -> {
                ProviderAdapter()
            }
            3 -> {
                DeepLinkRegistry(
                    Utils.readMatchIndexFromStrings(arrayOf("")),
                    arrayOf(),
                )
            }
            // This branch creates nothing new: it fetches the ActionCallback from the scope and
            // casts it, so the registered ActionCallback must also be an AppEventListener or the
            // cast throws.
            4 -> {
                single.get<ActionCallback>(ActionCallback::class, null, null) as AppEventListener
            }
            5 -> {
                CatalogRepository(
                    ApiServices.create(CatalogApi::class.java, "create(...)", true) as CatalogApi,
                    single.get(AppVariant::class, null, null),
                )
            }

            6 -> AppConfig()
            else -> {
                PreferenceJsonReader(
                    single.get(Context::class, null, null),
                    single.get(Gson::class, null, null),
                )
            }
        }
    }
}
