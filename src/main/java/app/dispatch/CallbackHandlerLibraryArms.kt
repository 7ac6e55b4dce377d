// Member of CallbackHandler merged in by R8 from Google Play services measurement internals (B_2 / B1_2 / p_2), moved out because it compiles only inside that library; CallbackHandler implemented B_2 for it.
package app.dispatch

import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.B_2
import com.google.android.gms.internal.measurement.p_2

/** The B_2 part of CallbackHandler, moved verbatim; target and payload as in CallbackHandler. */
class CallbackHandlerLibraryArms(@JvmField val target: Any?, @JvmField var payload: Any?) : B_2 {
   override fun a(value: p_2?): B1_2 {
      val copy: B1_2 = (this.target as B1_2).a()
      val key: String? = this.payload as String?
      copy.e(key, value)
      copy.d.put(key, true)
      return copy
   }
}
