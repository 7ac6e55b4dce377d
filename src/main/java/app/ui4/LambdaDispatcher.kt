/*
 * Builds small callbacks chosen by an integer: kind 0 fills a dependency registry, and the other
 * kinds act on a view or navigation options, or pass a value through. For kind 0, each block turns
 * a factory lambda into a BeanDefinition in the root scope. It wraps that as a per-request
 * FactoryInstance or a shared SingleInstance and registers it on the FactoryRegistry passed in.
 */
package app.ui4

import android.view.View
import androidx.navigation.NavOptionsBuilder
import app.di12.BeanDefinition
import org.koin.core.definition.Kind
import app.di12.Definition
import app.di14.FactoryInstance
import app.di14.SingleInstance
import app.di5.ModuleDefinition
import app.fixedterm.ServiceFactory
import app.flow2.LoaderFactory
import app.flow2.StepFactory
import app.handlers.ModuleFactoryLambda
import app.payment.di.ServiceFactoryA
import app.registry2.FactoryRegistry
import app.scope.ScopeRegistry
import app.settings.signing.SigningSettingsViewModel
import app.signin.GetLoginUserIdUseCase
import app.signing.viewmodel.SigningViewModel

/**
 * Kind picks one behaviour, and each branch casts p1 to the type it expects, so a wrong argument
 * throws ClassCastException. Only kinds 0 to 3 are built by the app.
 */
class LambdaDispatcher(private val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Every branch returns a value, so branches that only have side effects return Unit.
        return when (kind) {
            0 -> {
                val r: FactoryRegistry = p1 as FactoryRegistry
                // Each definition has a null qualifier and no secondary types, so it is looked up
                // by its class alone. Kind.Factory here means a new StepFactory on every request.
                val inst0: FactoryInstance<StepFactory> = ServiceFactory(0, 1).run { 
                    val def: BeanDefinition<StepFactory> = BeanDefinition(ScopeRegistry.ROOT_QUALIFIER, StepFactory::class, null, this as Function2<*, *, StepFactory>, Kind.Factory, emptyList())
                    FactoryInstance(def)
                }
                r.registerInstanceFactory(inst0)
                // Kind.Singleton with SingleInstance gives one LoaderFactory shared by all
                // lookups, and GetLoginUserIdUseCase below follows the same pattern.
                val inst1: SingleInstance<LoaderFactory> = ModuleDefinition(0, 1).run { 
                    val def: BeanDefinition<LoaderFactory> = BeanDefinition(ScopeRegistry.ROOT_QUALIFIER, LoaderFactory::class, null, this as Function2<*, *, LoaderFactory>, Kind.Singleton, emptyList())
                    SingleInstance(def)
                }
                r.registerInstanceFactory(inst1)
                val inst2: SingleInstance<GetLoginUserIdUseCase> = ModuleFactoryLambda(0, 3).run { 
                    val def: BeanDefinition<GetLoginUserIdUseCase> = BeanDefinition(ScopeRegistry.ROOT_QUALIFIER, GetLoginUserIdUseCase::class, null, this as Function2<*, *, GetLoginUserIdUseCase>, Kind.Singleton, emptyList())
                    SingleInstance(def)
                }
                r.registerInstanceFactory(inst2)
                // Unlike the other blocks, SigningViewModelFactory is passed without a cast. A
                // Definition pairing the registry with this instance is created after it is
                // registered.
                val inst3: FactoryInstance<SigningViewModel> = SigningViewModelFactory().run { 
                    val def: BeanDefinition<SigningViewModel> = BeanDefinition(ScopeRegistry.ROOT_QUALIFIER, SigningViewModel::class, null, this, Kind.Factory, emptyList())
                    FactoryInstance(def)
                }
                r.registerInstanceFactory(inst3)
                Definition(r, inst3)
                val inst4: FactoryInstance<SigningSettingsViewModel> = ServiceFactoryA(2).run { 
                    val def: BeanDefinition<SigningSettingsViewModel> = BeanDefinition(ScopeRegistry.ROOT_QUALIFIER, SigningSettingsViewModel::class, null, this as Function2<*, *, SigningSettingsViewModel>, Kind.Factory, emptyList())
                    FactoryInstance(def)
                }
                r.registerInstanceFactory(inst4)
                Unit
            }
            // Returns the parent only when it is itself a View, so a detached view or a root view
            // whose parent is not a View gives null.
            1 -> { val it: View = p1 as View
                it.getParent() as? View }
            // Setting restoreState makes navigation with these options restore any state saved for
            // the destination.
            2 -> { val it: NavOptionsBuilder = p1 as NavOptionsBuilder
                it.restoreState = true
                Unit }
            // Passes the input through unchanged
            3 -> { p1 }
            // The Char arm merged in from kotlin.time (kinds above 3, which no app code builds) is
            // in LambdaDispatcherLibraryArms.
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
