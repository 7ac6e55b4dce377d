/*
 * Builds NicknameViewModel instances that get the shared ProductDataSource and a SavedStateHandle
 * seeded from defaultArgs.
 */
package app.nickname2

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.nickname.ProductDataSource

class NicknameViewModelFactory(val nicknameService: ProductDataSource, owner: SavedStateRegistryOwner, defaultArgs: Bundle) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
  /**
   * key and modelClass are ignored; any request yields a NicknameViewModel, and the unchecked cast
   * fails at the caller otherwise.
   */
  override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
    @Suppress("UNCHECKED_CAST")
    return NicknameViewModel(nicknameService, handle) as T
  }
}
