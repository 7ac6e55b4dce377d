/*
 * Unrelated helpers; readDate and writeDate share one parcel format, so their order and flag
 * values must stay in step.
 */
package app.concurrent

import android.os.Parcel
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import app.products2.ProductListTinkData
import app.storage.LocalDateParcel
import java.time.LocalDate
import kotlin.coroutines.Continuation

object SerializationUtils {

  /**
   * Compose Foundation's Spacer(modifier) drawn into [composer]: an empty layout node that takes
   * the modifier's size. R8 had inlined the library's body here; that copy is in
   * SerializationUtilsLibraryArms.kt.
   */
  @JvmStatic
  fun renderContent(composer: androidx.compose.runtime.Composer, modifier: androidx.compose.ui.Modifier) {
    val content: @Composable () -> Unit = { Spacer(modifier) }
    @Suppress("UNCHECKED_CAST")
    ((content as Any) as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
  }

  fun requireNonNullArg(arg: Any?, message: String) {
    if (arg == null) {
      throw IllegalArgumentException(message)
    }
  }

  fun readDate(parcel: Parcel): LocalDate? {
    // A leading int flag marks presence: 0 means null and nothing else was written, while any
    // other value means a LocalDateParcel date follows.
    return if (parcel.readInt() != 0) LocalDateParcel.read(parcel) else null
  }

  fun hasItems(productListTinkData: ProductListTinkData?): Boolean {
    val groupList = productListTinkData?.groupedDataList
    // Flattens every group's products; null data, no groups or only empty groups give false.
    return groupList?.flatMapTo(mutableListOf()) { it.products }?.isNotEmpty() == true
  }

  fun writeDate(date: LocalDate?, parcel: Parcel) {
    if (date != null) {
      // Writes 1 before the date and 0 alone for null, matching readDate.
      parcel.writeInt(1)
      LocalDateParcel.write(date, parcel)
    } else {
      parcel.writeInt(0)
    }
  }
}
