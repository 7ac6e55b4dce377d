package app.nickname2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import faq.model.common.uitoolkit.R
import kotlinx.coroutines.launch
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

  /**
   * Saves [name] as the product's nickname. The name is trimmed first; an empty name or one with
   * characters outside letters, digits, space, ' & and - is not sent, and its error string id goes
   * to [progress] instead. The service call runs in [UpdateNicknameCoroutine], which creates the
   * nickname when the product has none and posts the outcome to [result].
   */
  fun updateNickname(name: String) {
    val trimmedName = name.replace('\u00a0', ' ').trim()
    // The blank check runs first, so empty input reports the empty-nickname error.
    val errorRes = if (trimmedName.isBlank()) {
      R.string.error_EmptyAccountNickname
    } else if (!Regex("[a-z\u00e5\u00e4\u00f6\u00e6\u00f8A-Z\u00c5\u00c4\u00d6\u00c6\u00d80-9 '&-]+").matches(trimmedName)) {
      R.string.error_Input_Invalid_Characters
    } else {
      0
    }
    if (errorRes == 0) {
      viewModelScope.launch { UpdateNicknameCoroutine(this@NicknameViewModel, trimmedName).update() }
    } else {
      progress.value = errorRes
    }
  }

  /** A product without a nickname gets one through the same path: the coroutine creates it. */
  fun createNickname(name: String) = updateNickname(name)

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
