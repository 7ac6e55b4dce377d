package viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Falls back to empty extras when the owner provides no defaults.
public fun getViewModelExtras(viewModelStoreOwner: ViewModelStoreOwner): CreationExtras {
    // Smart cast: only owners implementing HasDefaultViewModelProviderFactory expose creation
    // extras to read here.
    if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        return viewModelStoreOwner.defaultViewModelCreationExtras
    }
    return CreationExtras.Empty
}
