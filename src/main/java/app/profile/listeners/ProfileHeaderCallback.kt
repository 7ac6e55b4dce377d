package app.profile.listeners

import androidx.fragment.app.Fragment
import com.cydalia.ncc.NccTopHeaderContainer

/**
 * Follows the collapse state of the profile tab's [header]: the logout label in the app bar shows
 * only while the header is expanded, so the [fragment]'s menu is prepared again on every change.
 */
class ProfileHeaderCallback(
    private val header: ProfileHeaderContainer,
    private val fragment: Fragment
) : NccTopHeaderContainer.CollapseListener {

    override fun onCollapsedChanged(collapsed: Boolean) {
        fragment.activity?.invalidateMenu()
    }
}
