package app.results

import androidx.annotation.StringRes

/**
 * A result that carries a string resource to show ([value]); a null [value] means there is
 * nothing to show.
 */
class ResultOfString(@StringRes val value: Int?)
