/*
 * Builds a ChatStatusHolder from a service status and a waiting time. It passes the inverse of a
 * flag that is set either directly or from whether the camera quirks contain UseTorchAsFlashQuirk.
 */
package app.dispatch

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk
import app.browser.ChatStatusHolder
import app.browser.ChatWaitingTime
import app.browser.ServiceStatus
import func.throwing.ThrowingBiFunction

class ServiceStatusMapper : ThrowingBiFunction<ServiceStatus, ChatWaitingTime, ChatStatusHolder> {
   @JvmField
   val enabled: Boolean

   constructor(enabled: Boolean) {
      this.enabled = enabled
   }

   constructor(quirks: androidx.camera.core.impl.Quirks) {
      this.enabled = quirks.contains(UseTorchAsFlashQuirk::class.java)
   }

   override fun apply(serviceStatus: ServiceStatus, waitTime: ChatWaitingTime): ChatStatusHolder {
      // xor true inverts enabled: true gives false.
      return ChatStatusHolder(serviceStatus, waitTime, this.enabled xor true)
   }
}
