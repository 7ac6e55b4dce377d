package modules

import app.di.ServiceDefinitions
import app.remoteconfig.DefaultConfigStore
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigClient
import di.modules.KoinDefinitionFactory
import org.koin.core.module.Module
import app.di3.ModuleDefinitions as DefinitionLambda

/**
 * The bodies of Koin modules built with `module { }`; [kind] picks which one declares its
 * definitions: 2 the remote config service (RemoteConfigModule.service), 3 the app modules
 * (app.di10.appModules). They declare what the app's own registry does for the same indexes in
 * di.modules.KoinModuleInit.
 */
class ModuleDeclarations(val kind: Int) : (Module) -> Unit {

    override fun invoke(module: Module) {
        when (kind) {
            // The remote config: ItemStore over the client and the default values, all singletons.
            2 -> {
                module.single<ItemStore> { params -> KoinDefinitionFactory(4).invoke(this, params) as ItemStore }
                module.single<DefaultConfigStore> { params -> DefinitionLambda(0.toByte(), 4).invoke(this, params) as DefaultConfigStore }
                module.single<RemoteConfigClient> { params -> ServiceDefinitions(3).invoke(this, params) as RemoteConfigClient }
            }
            // The app modules declare nothing of their own, as KoinModuleInit index 3 registers nothing.
            3 -> Unit
            else -> throw IllegalArgumentException("No module declaration $kind")
        }
    }
}
