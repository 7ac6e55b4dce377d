package app.ui.util

import android.content.Context
import androidx.annotation.StringRes

/**
 * The error text to show: [message] as the server sent it (already in the user's language) when it
 * has any text, otherwise the app's string [defaultRes].
 */
fun getLocalizedError(@StringRes defaultRes: Int, context: Context, message: String?): String =
    if (message.isNullOrBlank()) context.getString(defaultRes) else message

/** Same as [getLocalizedError]. */
fun errorMessage(@StringRes defaultRes: Int, context: Context, message: String?): String =
    getLocalizedError(defaultRes, context, message)

/** Same as [getLocalizedError]. */
fun formatError(@StringRes defaultRes: Int, context: Context, message: String?): String =
    getLocalizedError(defaultRes, context, message)
