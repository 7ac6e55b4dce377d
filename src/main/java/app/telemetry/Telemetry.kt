package app.telemetry

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment

/**
 * Turns the result of a product flow started for a result into the dialog that tells the user how
 * it went; null when the result needs no dialog.
 */
interface Telemetry {
    fun resultDialog(resultCode: Int, data: Intent?, context: Context): DialogFragment?
}
