package app.flags

import android.content.Context
import app.ui.layout.ViewHelpers

/** The drawable of the flag of [currencyCode], or 0 when the app has none; see [ViewHelpers.getFlagResourceId]. */
fun Context.getFlagResourceId(currencyCode: String): Int = ViewHelpers.getFlagResourceId(this, currencyCode)
