/*
 * Maps a numeric language index to a display name for the UI.
 */
package app.ui.util

import android.content.Context
import faq.model.common.uitoolkit.R

object LanguageNames {
    fun getLanguageName(context: Context, languageIndex: Int): String {
        // Indices 0 to 4 read localized string resources, 5 and 6 return fixed literal text, and
        // any other index gives an empty string.
        when (languageIndex) {
            0 -> return context.getString(R.string.NOHH_Customer_Language_DK_mobile)
            1 -> return context.getString(R.string.NOHH_Customer_Language_EN_mobile)
            2 -> return context.getString(R.string.NOHH_Customer_Language_FI_mobile)
            3 -> return context.getString(R.string.NOHH_Customer_Language_NO_mobile)
            4 -> return context.getString(R.string.NOHH_Customer_Language_SE_mobile)
            5 -> return "#String IDs"
            6 -> return "#Engineering English"
            else        -> return ""
        }
    }
}
