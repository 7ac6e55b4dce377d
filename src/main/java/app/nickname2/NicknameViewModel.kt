package app.nickname2

import androidx.lifecycle.I_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.nickname.ProductDataSource
import app.payments.accounts.ProductCategory
import resource.Resource

class NicknameViewModel(val nicknameService: ProductDataSource, val savedState: SavedStateHandle) : ViewModel() {
  val result = I_2<Resource<Boolean, String>>()
  /**
   * Starts at 0.
   */
  val progress = I_2<Int>(0)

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
      customData.put(AnalyticsKey.WA_PRODUCT_TYPE.getName(), s)
      Analytics.tracker.trackWithCustomData("Edit-nickname", customData = customData)
    }
  }
}
