package app.compose.core

import android.os.Build
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.PrefetchRequest
import androidx.compose.foundation.lazy.layout.PrefetchScheduler

// Compose foundation's Robolectric prefetch scheduler (PrefetchScheduler.android.kt): the entry
// callback is its PrefetchScheduler and the entry its PrefetchRequest.
@OptIn(ExperimentalFoundationApi::class)
object ErrorTextBlock {

    // Only set when running under Robolectric; the callback does nothing.
    @JvmField
    val robolectricHelper: PrefetchScheduler? = if (Build.FINGERPRINT.lowercase() == "robolectric") {
        // Matches only a fingerprint equal to robolectric in any case, not one merely containing
        // it.
        object : PrefetchScheduler {
            override fun schedulePrefetch(prefetchRequest: PrefetchRequest) = Unit
        }
    } else {
        null
    }
}
