/*
 * Carries one string resource id as a Parcelable. The id is written as a single int and read back
 * as one, so both sides keep the same order.
 */
package app.payment.list

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlin.jvm.JvmField

data class PaymentNoAccountHeader(@StringRes val label: Int) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PaymentNoAccountHeader> = PaymentNoAccountHeaderCreator()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(this.label)
  }

  class PaymentNoAccountHeaderCreator : Parcelable.Creator<PaymentNoAccountHeader> {
    override fun createFromParcel(parcel: Parcel): PaymentNoAccountHeader {
      return PaymentNoAccountHeader(parcel.readInt())
    }

    override fun newArray(size: Int): Array<PaymentNoAccountHeader?> {
      return arrayOfNulls(size)
    }
  }
}
