// Member of CallbackHandler merged in by R8 from Google Play services measurement internals (B_2 / B1_2 / p_2), moved out because it compiles only inside that library; CallbackHandler implemented B_2 for it.
package app.dispatch

import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.B_2
import com.google.android.gms.internal.measurement.p_2
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk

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

/**
 * CallbackHandler's kind-0 constructor, moved verbatim: CameraX's ExtraSupportedOutputSizeQuirk lookup with the
 * library's own (0, id) payload. No app code builds a CallbackHandler from a single id.
 */
class CallbackHandlerLibraryQuirk {
   val kind: Int
   val target: Any?
   var payload: Any? = null

   constructor(id: String?) {
      this.kind = 0
      this.target = DeviceQuirks.get(ExtraSupportedOutputSizeQuirk::class.java) as ExtraSupportedOutputSizeQuirk?
      this.payload = BeneficiaryScreen(0, id)
   }
}
