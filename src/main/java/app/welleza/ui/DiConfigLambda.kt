/*
 * Bundles several unrelated one-argument function bodies in one class, and the constructor's id
 * picks which body runs on each call. The bodies range from wrapping values and returning map
 * entry values to filtering products and registering the guidance dependencies into a module. Each
 * body casts its argument to the type it expects, so an argument of the wrong kind for that id
 * throws ClassCastException.
 */
package app.welleza.ui

import org.koin.core.scope.Scope
import android.content.SharedPreferences
import app.analytics.GuidanceAnalytics
import app.common.bus.RxBus
import app.di12.BeanDefinition
import org.koin.core.definition.Kind
import app.di14.FactoryInstance
import app.di14.SingleInstance
import app.guidance.GuidancePresenter
import app.guidance.GuidanceStore
import app.payments.accounts.ProductCategory
import app.product2.TinkProduct
import app.registry2.FactoryRegistry
import app.scope.ScopeRegistry
import app.ui.semantics.SemanticsFlags
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.util.ValueHolder
import guidance2.GuidanceViewModel
import nb.common.config.AppVariant
import nb.features.guidance.GuidanceController
import org.koin.core.parameter.ParametersHolder

/** Several small lambdas sharing one class; [id] selects which body runs. */
class DiConfigLambda(val id: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? =
        when (id) {
            // A null Int gives null rather than a holder; any other value is wrapped, so 7 becomes
            // ValueHolder(7).
            0 -> (arg as Int?)?.let { ValueHolder(it) }
            1 -> {
                SemanticsFlags.mark(arg as SemanticsPropertyReceiver)
                Unit
            }
            // No-op; id 4 below behaves the same.
            2 -> Unit
            3 -> {
                // Each factory lambda resolves its dependencies only when it is called, so
                // GuidanceStore, SharedPreferences, RxBus and AppVariant need only be resolvable
                // by the first lookup.
                val module = arg as FactoryRegistry
                module.addFactory(SingleInstance(BeanDefinition(ScopeRegistry.ROOT_QUALIFIER, GuidanceController::class, null,
                    { scope: Scope, _: ParametersHolder -> GuidanceController(scope.get<GuidanceStore>()) }, Kind.Singleton, emptyList())))
                module.addFactory(SingleInstance(BeanDefinition(ScopeRegistry.ROOT_QUALIFIER, GuidanceStore::class, null,
                    { scope: Scope, _: ParametersHolder -> GuidanceStore(scope.get<SharedPreferences>()) }, Kind.Singleton, emptyList())))
                // The guidance tips are asked for as GuidanceAnalytics; GuidancePresenter shows them.
                module.addFactory(SingleInstance(BeanDefinition(ScopeRegistry.ROOT_QUALIFIER, GuidanceAnalytics::class, null,
                    { scope: Scope, _: ParametersHolder ->
                        GuidancePresenter(scope.get<GuidanceController>(), scope.get<RxBus>(), scope.get<AppVariant>())
                    }, Kind.Singleton, emptyList())))
                // Unlike the three singletons above, the view model is declared Kind.Factory and
                // goes through registerInstanceFactory instead of addFactory.
                module.registerInstanceFactory(FactoryInstance(BeanDefinition(ScopeRegistry.ROOT_QUALIFIER, GuidanceViewModel::class, null,
                    { scope: Scope, _: ParametersHolder ->
                        GuidanceViewModel(scope.get<SharedPreferences>(), scope.get<GuidanceController>())
                    }, Kind.Factory, emptyList())))
                Unit
            }
            4 -> Unit
            // Only the entry's value is kept; the key is dropped.
            5 -> (arg as Map.Entry<*, *>).value
            else -> {
                // Every id outside 0 to 5, negatives included, lands here: the result is true only
                // for a custody account that is not closed.
                val account = arg as TinkProduct
                account.category == ProductCategory.CUSTODY && !account.isClosed
            }
        }
}
