package app.otherbanks

import androidx.fragment.app.FragmentManager

/**
 * Opens the flow that connects accounts of other banks (aggregated data). Resolved from Koin, so
 * the screen that implements it stays out of the callers' modules.
 */
interface OtherBanksLauncher {

    /** Shows the flow on [fragmentManager]; [addToBackStack] keeps the caller to return to. */
    fun show(fragmentManager: FragmentManager, addToBackStack: Boolean)
}
