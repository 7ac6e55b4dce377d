/*
 * Resolves a ViewModel through a Koin factory held by a ViewModelProvider, and picks the store key
 * from the qualifier and the class name.
 */
package viewmodel

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersHolder

// A qualifier gives its own key; otherwise the default ViewModelProvider key is used.
public fun <T : ViewModel> resolveViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    extras: CreationExtras,
    qualifier: Qualifier?,
    scope: Scope,
    params: Function0<*>?
): T {
    // The unchecked cast accepts any parameter lambda, so it must return a ParametersHolder when
    // the factory calls it.
    @Suppress("UNCHECKED_CAST")
    val factory = KoinViewModelFactory(vmClass, scope, qualifier, params as Function0<ParametersHolder>?)
    val provider = ViewModelProvider(viewModelStore, factory, extras)

    val className = vmClass.qualifiedName
    val qName: String?
    if (qualifier != null) {
        // Example: qualifier value "main" with class a.B gives the key "main_a.B", and a class
        // with no qualified name gives just "main".
        val suffix = if (className != null) "_" + className else ""
        qName = StringBuilder().append(qualifier.value).append(suffix).toString()
    } else {
        qName = null
    }
    if (qName != null) {
        return provider.get(qName, vmClass)
    }

    // Without a qualifier, a class that has no qualified name, such as a local or anonymous class,
    // is rejected before any lookup.
    val canonicalName = vmClass.qualifiedName
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, vmClass)
}
