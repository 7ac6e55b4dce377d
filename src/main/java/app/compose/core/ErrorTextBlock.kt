package app.compose.core

import android.os.Build

object ErrorTextBlock {

    // Only set when running under Robolectric; the callback does nothing.
    @JvmField
    val robolectricHelper: EntryCallback? = if (Build.FINGERPRINT.lowercase() == "robolectric") {
        // Matches only a fingerprint equal to robolectric in any case, not one merely containing
        // it.
        object : EntryCallback() {
            override fun onEntry(entry: EntryRegistry.Entry) = Unit
        }
    } else {
        null
    }
}
