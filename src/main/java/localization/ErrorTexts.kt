@file:JvmName("ErrorTexts")

package localization

import android.content.Context
import androidx.annotation.StringRes

/** [message] when it has any text, otherwise the app's string [defaultRes]; see [app.ui.util.getLocalizedError]. */
fun getLocalizedError(@StringRes defaultRes: Int, context: Context, message: String?): String =
    app.ui.util.getLocalizedError(defaultRes, context, message)
