package app.nickname2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.nickname.ProductDataSource
import app.payments.accounts.ProductCategory
import resource.Resource

class NicknameViewModel(val nicknameService: ProductDataSource, val savedState: SavedStateHandle) : ViewModel() {
  val result = MutableLiveData<Resource<Boolean, String>>()
  /**
   * Starts at 0.
   */
  val progress = MutableLiveData<Int>(0)

  /**
   * Read from the saved state on every access; a missing key throws instead of returning null.
   */
  val productCategory: ProductCategory
    get() = savedState["product_category"] ?: throw IllegalArgumentException(
        "product category missing")

  val nickname: String
    get() = savedState["nickname"] ?: throw IllegalArgumentException("nickname missing")

  companion object {
    fun trackNicknameEdit(viewModel: NicknameViewModel) {
      // Categories other than card, account and loan are tracked as "unknown".
      val s = when (viewModel.productCategory) {
        ProductCategory.CARD -> "card"
        ProductCategory.ACCOUNT -> "account"
        ProductCategory.LOAN -> "loan"
        else -> "unknown"
      }
      val customData = CustomData()
      customData.putString(AnalyticsKey.WA_PRODUCT_TYPE, s)
      Analytics.tracker.trackButton("Edit-nickname", extraData = customData)
    }
  }
}
