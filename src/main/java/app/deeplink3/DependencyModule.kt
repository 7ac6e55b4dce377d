/*
 * Registers two singletons in a Koin module, each built by a factory class that Koin invokes with
 * the scope doing the resolving. One factory builds a MenuItemProvider from four dependencies,
 * each looked up by type in that scope. The other builds a SessionCleaner and registers it on the
 * scope's RxBus before returning it.
 */
package app.deeplink3

import app.common.bus.RxBus
import app.webview.MenuItemProvider
import app.webview.SessionCleaner
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

class DependencyModule {
    companion object {
        @JvmField
        val module: Module = module {
            single(definition = CustomerConsentsFactory())
            single(definition = RxBusFactory())
        }
    }


    class CustomerConsentsFactory : Function2<Scope, ParametersHolder, MenuItemProvider> {
        override fun invoke(scope: Scope, it: ParametersHolder): MenuItemProvider {
            return MenuItemProvider(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get()
            )
        }

    }

    class RxBusFactory : Function2<Scope, ParametersHolder, SessionCleaner> {
        override fun invoke(scope: Scope, it: ParametersHolder): SessionCleaner {
            return scope.get<RxBus>().let {
                val cleaner = SessionCleaner()
                // Registration happens inside the factory, so the single instance Koin caches is
                // already on the bus when it is first handed out.
                it.register(cleaner)
                cleaner
            }
        }

    }
}
