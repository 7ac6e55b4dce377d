package app.activity

/**
 * The back-press callback of androidx.activity under the name these callers import; a subclass
 * handles the press in handleOnBackPressed while it is enabled.
 */
abstract class OnBackPressedCallback(enabled: Boolean) : androidx.activity.OnBackPressedCallback(enabled)
