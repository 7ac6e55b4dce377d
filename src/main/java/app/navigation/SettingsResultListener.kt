/*
 * Tracks the positive button of the notification settings dialog. It also carries string-building
 * helpers and c(), which returns a new empty ConcurrentSkipListMap on each call.
 */
package app.navigation

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.analytics2.InteractionEvent.ComponentType
import app.analytics2.Tracker
import java.util.ArrayList
import java.util.concurrent.ConcurrentSkipListMap

class SettingsResultListener : FragmentResultListener, j7.h_2<Any> {
  override fun c(): Any {
    return ConcurrentSkipListMap<Any?, Any?>()
  }

  override fun onFragmentResult(requestKey: String, result: Bundle) {
    Tracker.trackInteraction("open-settings-accept",
        ComponentType.BUTTON, null)
  }

  companion object {
    @JvmStatic
    fun appendListAndSuffix(suffix: String, builder: StringBuilder, list: ArrayList<*>): String {
      builder.append(list)
      builder.append(suffix)
      return builder.toString()
    }

    @JvmStatic
    fun numberBuilder(number: Int, prefix: String, suffix: String): StringBuilder {
      return StringBuilder(prefix).append(number).append(suffix)
    }
  }
}
