package app.profile

import android.app.Activity
import android.content.Intent
import app.ui6.FragmentType

/**
 * Opens the user's profile (customer information) screen from the profile tab
 * (ScreenActionDispatcher kind 14): the contact-info screen without extras, as the tab's own edit
 * entry opens it when no split flow applies. Nothing opens without an activity. Guess from the name.
 */
object ProfileLauncher {

    @JvmStatic
    fun open(activity: Activity?) {
        if (activity == null) return
        activity.startActivity(Intent(activity, FragmentType.EDIT_CONTACT_INFO_ACTIVITY.activityClass()))
    }
}
