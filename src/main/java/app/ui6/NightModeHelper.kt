package app.ui6

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import nb.common.config.AppVariant
import java.lang.ref.WeakReference

object NightModeHelper {
  @JvmStatic
  fun applyNightMode(context: Context) {
    val variant: AppVariant = Dr.b_2.c(AppVariant::class.java, null, null)
    // -1 follows the system, 1 is the day mode and 2 the night mode.
    val mode = when (variant.kind()) {
      1 -> 1
      0 -> {
        // Only Android 9 reads the stored nightMode preference. Other versions follow the system.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
          val prefs: SharedPreferences = Dr.b_2.c(SharedPreferences::class.java, null, null)
          val nightMode = prefs.getBoolean("nightMode", false)
          if (nightMode) 2 else 1
        } else {
          -1
        }
      }
      else -> -1
    }
    // Rejects values outside -1..3, and skips the update when the mode is unchanged.
    if (mode != -1 && mode != 0 && mode != 1 && mode != 2 && mode != 3 || j.d_2.b == mode) {
      return
    }
    j.d_2.b = mode
    // Reapplies the new mode to every delegate that is still alive.
    synchronized(j.d_2.h) {
      val iterator = j.d_2.g.a_2()
      while (iterator.hasNext()) {
        // References cleared by garbage collection yield null and are skipped.
        val delegate = (iterator.next() as WeakReference<*>).get() as j.d_2?
        delegate?.b()
      }
    }
  }
}
