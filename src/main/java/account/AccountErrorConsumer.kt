/*
 * Turns a failed account load into the shared view model's Error state, marked as a network error
 * when the device is offline or the failure is an IOException.
 */
package account

import app.session2.isNetworkAvailable
import kotlinx.coroutines.flow.update
import java.io.IOException

class AccountErrorConsumer<T>(private val viewModel: AccountLoadViewModel) :
  I8.e_2<Throwable> {
  override fun accept(error: Throwable) {
    error.message
    viewModel.state.update {
      AccountLoadViewModel
        .AccountLoadState
        .Error(!isNetworkAvailable(viewModel.applicationContext) || error is IOException)
    }
  }
}
