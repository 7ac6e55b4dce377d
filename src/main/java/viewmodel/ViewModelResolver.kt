package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** Looks up a view model in a [ViewModelStore], creating it from a Koin [Scope] on first use. */
object ViewModelResolver {

    /** The stored [vmClass] view model of [viewModelStore], or a new one from Koin's [scope]. */
    @JvmStatic
    @OptIn(KoinInternalApi::class)
    fun <T : ViewModel> resolveViewModel(
        vmClass: KClass<T>,
        viewModelStore: ViewModelStore,
        extras: CreationExtras,
        qualifier: Qualifier?,
        scope: Scope,
        parameters: ParametersDefinition?,
    ): T = org.koin.androidx.viewmodel.resolveViewModel(
        vmClass, viewModelStore, null, extras, qualifier, scope, parameters
    )
}
