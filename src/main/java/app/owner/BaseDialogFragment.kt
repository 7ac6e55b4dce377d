package app.owner

import androidx.appcompat.app.AppCompatDialogFragment

/**
 * The base of the app's dialog fragments: an AppCompat dialog fragment, so the dialogs follow the
 * app's AppCompat theme.
 */
open class BaseDialogFragment : AppCompatDialogFragment()
