package app.identity

import androidx.annotation.StringRes

/**
 * A list row showing one line of text, given as a string resource (bound by SingleTextItemHolder).
 */
data class SingleTextItem(@StringRes val textResId: Int)
