package app.concurrent

import Q0.x1_2
import android.os.Parcel
import app.chat2.ThreadServices
import app.products2.ProductListTinkData
import app.storage.LocalDateParcel
import java.time.LocalDate
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Intrinsics
import x0.t0_2

object SerializationUtils {

  fun renderContent(composer: androidx.compose.runtime.Composer, modifier: androidx.compose.ui.Modifier) {
    val measurePolicy = t0_2.a_5
    val compositeKeyHash = composer.H()
    val materialized = d1.h_2.c(composer, modifier)
    val localMap = composer.m()
    val factory = C1.g_2.a_2.b_5
    val applier = composer.i()
    // A null applier throws before composer.B() is reached.
    if (applier == null) {
      L1.d_2.i()
      throw NullPointerException()
    }
    composer.B()
    // When composer.e() is true, a new node is created from factory. Otherwise the current one is
    // reused.
    if (composer.e()) {
      composer.C(factory)
    } else {
      composer.n()
    }
    x1_2.a(composer, measurePolicy, C1.g_2.a_2.f)
    x1_2.a(composer, localMap, C1.g_2.a_2.e_4)
    x1_2.a(composer, materialized, C1.g_2.a_2.d_4)
    val setKeyHash = C1.g_2.a_2.g
    val inserting = composer.e()
    // Only update the key hash when it is new or has changed
    if (inserting || !Intrinsics.areEqual(composer.w(), compositeKeyHash)) {
      ThreadServices.startAndEmit(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
    }
    composer.q()
  }

  fun requireNonNullArg(arg: Any?, message: String) {
    if (arg == null) {
      throw IllegalArgumentException(message)
    }
  }

  /**
   * Reads the layout that writeDate writes: an int flag, then the date only when the flag is
   * non-zero.
   */
  fun readDate(parcel: Parcel): LocalDate? {
    return if (parcel.readInt() != 0) LocalDateParcel.read(parcel) else null
  }

  fun hasItems(productListTinkData: ProductListTinkData?): Boolean {
    val groupList = productListTinkData?.groupedDataList
    // True only if some group has a product. Null data, a null list, or groups whose product lists
    // are all empty give false.
    return groupList?.flatMapTo(mutableListOf()) { it.products }?.isNotEmpty() == true
  }

  /**
   * The 1/0 flag must come before the date so readDate can tell null from a value.
   */
  fun writeDate(date: LocalDate?, parcel: Parcel) {
    if (date != null) {
      parcel.writeInt(1)
      LocalDateParcel.write(date, parcel)
    } else {
      parcel.writeInt(0)
    }
  }
}
