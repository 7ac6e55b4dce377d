package app.profile.menu

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The action of a profile tab menu item, run with the activity, the menu fragment, the menu's
 * disposables and whether the user is signed in; it is the action a SearchOptionWithAction holds.
 */
typealias MenuItemUseCase = (FragmentActivity, Fragment, G8.a_2, Boolean) -> Unit
