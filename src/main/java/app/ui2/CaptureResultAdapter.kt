package app.ui2

import android.os.Bundle

/**
 * Builds the arguments of the icon-and-text confirmation dialogs.
 */
object CaptureResultAdapter {

    /**
     * A bundle holding [text] under [textKey] and the drawable id [iconRes] under [iconKey], for
     * example ("dialog_icon", "dialog_text", message, R.drawable.uitk_ok).
     */
    @JvmStatic
    fun createBundle(iconKey: String, textKey: String, text: String?, iconRes: Int): Bundle =
        Bundle().apply {
            putInt(iconKey, iconRes)
            putString(textKey, text)
        }
}
