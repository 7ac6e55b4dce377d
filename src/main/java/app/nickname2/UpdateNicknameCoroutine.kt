/*
 * Reads the product id and category from the view model's saved state and asks the service for the
 * current nickname. It updates that nickname or, when the service returns none, creates one. The
 * outcome goes to result as ResultHolder(true) or an ErrorState.
 */
package app.nickname2

import app.analytics2.Analytics
import app.mapping.AccountTypeMapping
import nb.common.networking.rest.ServiceError
import nickname.Nickname
import resource.ErrorState
import resource.ResultHolder

class UpdateNicknameCoroutine(private val viewModel: NicknameViewModel,
    private val newNickname: String) {

  suspend fun update() {
    val savedStateHandle = viewModel.savedState
    val nicknameService = viewModel.nicknameService
    val result = viewModel.result
    try {
      val productId = savedStateHandle.get<String>("product_id") ?: throw IllegalArgumentException(
          "product id missing")
      val productCategory = viewModel.productCategory
      val nicknameModel = nicknameService.getNickname(productId, productCategory)
      if (nicknameModel != null) {
        // An unchanged name skips the service call but still posts success and tracks the edit.
        if (nicknameModel.nickname != newNickname) {
          nicknameService.updateNickname(nicknameModel.withNickname(newNickname),
              viewModel.productCategory)
        }
      } else {
        val productId2 = savedStateHandle.get<String>("product_id") ?: throw IllegalArgumentException(
            "product id missing")
        nicknameService.createNickname(Nickname(null, newNickname, productId2,
            AccountTypeMapping.accountMapping[viewModel.productCategory]
                ?: throw IllegalArgumentException("Invalid product category")),
            viewModel.productCategory)
      }
      // postValue works from any thread.
      result.postValue(ResultHolder(true))
      NicknameViewModel.trackNicknameEdit(viewModel)
    } catch (e: Throwable) {
      Analytics.tracker.logException(e, "nickname_error", "failed to update product nickname")
      result.postValue(ErrorState(ServiceError.fromThrowable(e).getError() ?: ""))
    }
  }
}
