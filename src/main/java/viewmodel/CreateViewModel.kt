package viewmodel

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** The [vmClass] view model of [viewModelStore]: the stored one, or a new one from [scope]. */
fun <T : ViewModel> createViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    extras: CreationExtras,
    qualifier: Qualifier?,
    scope: Scope,
    params: Function0<*>?,
): T = resolveViewModel(vmClass, viewModelStore, extras, qualifier, scope, params)
