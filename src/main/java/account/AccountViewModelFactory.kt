/*
 * Creates an AccountViewModel that uses the single data source passed in; create returns it for
 * every key and model class and never reads the saved state handle.
 */
package account

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.account.DataSource

class AccountViewModelFactory(
  private val accountService: DataSource,
  owner: SavedStateRegistryOwner,
  defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
  override fun <T : ViewModel> create(
    key: String,
    modelClass: Class<T>,
    handle: SavedStateHandle
  ): T {
    return AccountViewModel(accountService) as T
  }
}
