package disclaimers

import androidx.annotation.StringRes

/** A list row that shows the disclaimer text [text]. */
data class DisclaimerItem(@StringRes val text: Int)
