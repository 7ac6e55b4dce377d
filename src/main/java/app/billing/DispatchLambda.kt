package app.billing

import android.content.Context
import android.content.ContextWrapper
import androidx.navigation.NavDestination
import nb.common.config.AppVariant
import contracts.ServiceContract
import core.CoreDefinitions
import data.DataDefinitions
import domain.DomainDefinitions
import domain.DomainService
import domain.DomainServiceImpl
import extensions.ExtensionScope
import features.Feature
import features.FeatureState
import gateway.GatewayClient
import interaction.InteractionHandler
import local.LocalStore
import main.MainFactory
import main.MainManager
import main.MainService
import mappers.Mapper
import mappers.MappingRules
import mappers.MappingService
import modules.ConstructorDefinitions
import modules.LocalDefinitions
import modules.ManagerDefinitions
import modules.QueueDefinitions
import modules.ServiceDefinitions
import modules.StorageDefinitions
import modules.WidgetDefinitions
import options.OptionsEditor
import options.OptionsModel
import org.koin.core.module.Module
import org.koin.dsl.bind
// The panel is a fragment: kind 8 resets its view's vertical offset.
import androidx.fragment.app.Fragment as Panel
import platform.PlatformService
import queue.QueueProcessor
import remote.RemoteClient
import results.ResultDetails
import results.ResultList
import results.ResultRepository
import screens.ScreenDefinitions
import sources.DataSource
import storage.StorageManager
import widgets.WidgetController
import accounts.widget.WidgetPresenter
import wiring.PlatformDefinitions

/**
 * Shared function object; [variant] selects which behaviour [invoke] runs.
 */
class DispatchLambda(val variant: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        // Every branch returns its own value, so the result type depends on the variant. Each
        // branch first casts o to the type it expects, and a mismatched argument throws
        // ClassCastException. Any variant not listed, including 7, falls through to the last
        // branch.
        when (variant) {
            0 -> {
                // The cast only checks the argument's type; every AppVariant instance yields true.
                o as AppVariant
                return true
            }
            1 -> {
                // Registers definitions on the given module and returns Unit. In Koin, single
                // keeps one shared instance per container, while factory builds a new instance on
                // each lookup. So MainService, MainManager, StorageManager and LocalStore are
                // shared, and the rest are rebuilt on each request.
                val module = o as Module
                module.factory<MainFactory>(definition = CoreDefinitions(0.toByte(), 1))
                module.single<MainService>(definition = ServiceDefinitions(0))
                module.single<MainManager>(definition = ManagerDefinitions(0))
                module.single<StorageManager>(definition = StorageDefinitions(0))
                module.factory<RemoteClient>(definition = DataDefinitions(2))
                module.factory<WidgetController>(definition = WidgetDefinitions(0))
                module.factory<PlatformService>(definition = PlatformDefinitions(0.toByte(), 1))
                module.factory<QueueProcessor>(definition = QueueDefinitions(0.toByte(), 0))
                module.factory<InteractionHandler>(definition = ConstructorDefinitions.InteractionConstructor())
                module.single<LocalStore>(definition = LocalDefinitions(0))
                module.factory<OptionsModel>(definition = ConstructorDefinitions.OptionsConstructor())
                module.factory<OptionsEditor>(definition = ConstructorDefinitions.OptionsEditorConstructor())
                return Unit
            }
            2 -> {
                val feature = o as Feature
                // True only for FeatureState.ENABLED; every other state gives false.
                return feature.state() == FeatureState.ENABLED
            }
            3 -> {
                val module = o as Module
                // Only GatewayClient and DomainService are shared singles in this module.
                module.single<GatewayClient>(definition = CoreDefinitions(0.toByte(), 6))
                module.single<DomainService>(definition = ServiceDefinitions(5))
                module.factory<WidgetPresenter>(definition = ManagerDefinitions(3))
                // The bind call also registers this factory under ServiceContract, so asking for
                // either type builds a new DomainServiceImpl.
                module.factory<DomainServiceImpl>(definition = DomainDefinitions.ImplementationConstructor())
                    .bind(ServiceContract::class)
                return Unit
            }
            4 -> {
                val context = o as Context
                // Unwraps one layer only. For a ContextWrapper such as an Activity, it returns
                // that wrapper's base context, which may itself be a wrapper. Any other Context
                // yields null.
                return if (context is ContextWrapper) context.baseContext else null
            }
            5 -> {
                // Parent graph, but only while the destination is that graph's start destination
                val destination = o as NavDestination
                val parent = destination.parent
                // Example: in a graph whose startDestinationId is 5, the destination with id 5
                // gets the graph back, and the destination with id 6 gets null. A destination with
                // no parent also gets null.
                return if (parent == null || parent.startDestinationId != destination.id) null else parent
            }
            6 -> {
                // Every definition here is a factory, so no instance from this module is shared
                // between lookups.
                val module = o as Module
                module.factory<MappingService>(definition = CoreDefinitions(0.toByte(), 7))
                module.factory<MappingRules>(definition = ServiceDefinitions(6))
                module.factory<Mapper>(definition = ScreenDefinitions.MapperConstructor())
                module.factory<ResultRepository>(definition = ScreenDefinitions.ResultConstructor())
                module.factory<DataSource>(definition = ScreenDefinitions.SourceConstructor())
                module.factory<ResultList>(definition = ScreenDefinitions.ResultListConstructor())
                module.factory<ResultDetails>(definition = ScreenDefinitions.ResultDetailsConstructor())
                return Unit
            }
            8 -> {
                val panel = o as Panel
                // If the fragment has no view yet, or its view is already gone, the safe call
                // skips the reset. The fragment is returned either way.
                panel.view?.translationY = 0.0f
                return panel
            }
            else -> {
                // This branch does not register anything; it only checks the argument's type and
                // returns Unit.
                o as ExtensionScope
                return Unit
            }
        }
    }
}
