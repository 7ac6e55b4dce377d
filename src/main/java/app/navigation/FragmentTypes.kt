package app.navigation

import app.ui6.FragmentType

/**
 * True when the screen is a fragment, which opens inside the main fragment activity; false when
 * it is an activity of its own.
 */
fun FragmentType.requiresMainFragment(): Boolean = isFragment
