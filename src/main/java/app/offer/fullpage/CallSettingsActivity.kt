package app.offer.fullpage

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.telecom.TelecomManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Opened from the offer page's call choice: hands over to the phone's call settings and closes,
 * so the offer page is shown again when the user comes back.
 */
class CallSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            try {
                startActivity(Intent(TelecomManager.ACTION_SHOW_CALL_SETTINGS))
            } catch (e: ActivityNotFoundException) {
                // A device without call settings has nothing to show.
            }
        }
        finish()
    }
}
