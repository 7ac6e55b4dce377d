/*
 * Builds one of several dependency objects in a single two-argument function, and the branch is
 * chosen by the id fixed at construction. Some branches read their dependencies from a Koin Scope
 * passed as the first argument. Others get a Retrofit instance from a factory or from the global
 * Koin container, and the composable branch treats the first argument as a Composer. No branch
 * reads the second argument, and the marker byte is not stored.
 */
package app.di5

import androidx.compose.runtime.Composer
import com.airbnb.deeplinkdispatch.base.Utils
import content.ContentRepository
import app.deeplink.DeepLinkRegistry as AppDeepLinkRegistry
import nb.features.platformwidget.common.authentication.networking.WidgetAuthenticatingRetrofit
import network.RetrofitFactory
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent
import consent2.ConsentViewModel
import recompose.RecomposeFlags
import remote.RemoteApi
import retrofit2.Retrofit
import app.accounts2.ServiceApi
import service.ServiceApiRepository
import app.dispatch6.DispatchedLoader
import app.profile.menu.ProfileTabMenu
import app.ui.callbacks4.WatchlistApi as WidgetApi
import app.ui.callbacks4.WatchlistRepositoryImpl as WidgetApiRepository
import widgetui.WidgetContent

/**
 * Several definitions grouped into one function object; [id] selects which one runs.
 */
class ModuleDefinition(marker: Byte, val id: Int) : (Any?, Any?) -> Any? {

    // Always selects the composable content definition.
    constructor(unused: Int) : this(0, 4)

    /**
     * Each branch casts first to the type it needs, so passing the wrong kind of object for an id
     * throws ClassCastException. Any id outside 0 to 7 falls through to the service repository
     * branch.
     */
    override fun invoke(first: Any?, second: Any?): Any? =
        when (id) {
            0 -> RetrofitFactory.primaryRetrofit(false).create(RemoteApi::class.java)
            1 -> {
                val scope = first as Scope
                // The fourth and fifth arguments use getOrNull, so ProfileTabMenu is still built
                // when those types are not registered. A missing type in any scope.get call
                // throws.
                ProfileTabMenu(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.getOrNull(),
                    scope.getOrNull(),
                    scope.get()
                )
            }
            2 -> {
                // The lookup uses a type qualifier, so a Retrofit must be bound under
                // WidgetAuthenticatingRetrofit in the global Koin container before this branch
                // runs.
                val api = KoinJavaComponent.get<Retrofit>(
                    Retrofit::class.java,
                    TypeQualifier(WidgetAuthenticatingRetrofit::class)
                ).create(WidgetApi::class.java)
                WidgetApiRepository(api)
            }
            3 -> {
                val scope = first as Scope
                ContentRepository(scope.get(), scope.get())
            }
            4 -> {
                val composer = first as Composer
                // This branch is run for its rendering side effect and returns Unit instead of a
                // built object.
                WidgetContent.render(RecomposeFlags.update(1), composer)
                Unit
            }
            5 -> {
                val matchIndex = Utils.readMatchIndexFromStrings(arrayOf(""))
                AppDeepLinkRegistry(matchIndex, arrayOf<String>())
            }
            6 -> DispatchedLoader()
            7 -> {
                val scope = first as Scope
                ConsentViewModel(scope.get(), scope.get())
            }
            else -> {
                val api = RetrofitFactory.secondaryRetrofit(false).create(ServiceApi::class.java)
                ServiceApiRepository(api)
            }
        }
}
