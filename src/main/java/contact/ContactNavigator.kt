package contact

import androidx.fragment.app.FragmentManager

/**
 * Opens the contact screen (the ways to reach the bank). Resolved from Koin, so the screen that
 * implements it stays out of the callers' modules.
 */
interface ContactNavigator {

    /** Shows the contact screen on [fragmentManager]; [addToBackStack] keeps the caller to return to. */
    fun showContact(fragmentManager: FragmentManager, addToBackStack: Boolean)
}
