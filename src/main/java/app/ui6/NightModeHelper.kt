package app.ui6

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import nb.common.config.AppVariant
import androidx.appcompat.app.AppCompatDelegate
import org.koin.java.KoinJavaComponent

object NightModeHelper {
  @JvmStatic
  fun applyNightMode(context: Context) {
    val variant: AppVariant = KoinJavaComponent.get<AppVariant>(AppVariant::class.java, null, null)
    // -1 follows the system, 1 is the day mode and 2 the night mode.
    val mode = when (variant.kind()) {
      1 -> 1
      0 -> {
        // Only Android 9 reads the stored nightMode preference. Other versions follow the system.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
          val prefs: SharedPreferences = KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java, null, null)
          val nightMode = prefs.getBoolean("nightMode", false)
          if (nightMode) 2 else 1
        } else {
          -1
        }
      }
      else -> -1
    }
    // Rejects values outside -1..3, skips the update when the mode is unchanged, and otherwise
    // reapplies the new mode to every delegate that is still alive.
    AppCompatDelegate.setDefaultNightMode(mode)
  }
}
