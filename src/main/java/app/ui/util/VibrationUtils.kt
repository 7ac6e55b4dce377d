package app.ui.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import kotlin.jvm.JvmStatic

object VibrationUtils {
    
    @JvmStatic
    fun vibrate(context: Context, duration: Long) {
        // On API 31 and above, the vibrator comes from VibratorManager; older versions use
        // VIBRATOR_SERVICE directly.
        val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vm = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            vm?.defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }
        
        // A missing or mistyped service gives null, and then nothing vibrates. createOneShot
        // rejects a duration that is not positive.
        vibrator?.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
