package app.flags

import android.content.Context
import java.util.Locale

/**
 * The drawable of the flag of [currencyCode], or 0 when the app has none. Locale.ROOT keeps the
 * lowercasing independent of the device language: "EUR" looks up flag_eur.
 */
fun Context.getFlagResourceId(currencyCode: String): Int =
    resources.getIdentifier("flag_${currencyCode.lowercase(Locale.ROOT)}", "drawable", packageName)
