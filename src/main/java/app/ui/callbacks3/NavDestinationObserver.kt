/*
 * Observes requested destination ids for the contact information step screen and navigates the
 * fragment's NavController to them. A request of 0, or one equal to the current back stack
 * destination, is skipped. Going from the summary to the edit destination uses the summary-to-edit
 * action id instead of the bare destination id.
 */
package app.ui.callbacks3

import androidx.lifecycle.Observer
import androidx.navigation.NavController
import nb.features.welleza.R
import nb.features.welleza.ui.contactinformation.ContactInformationStepFragment

class NavDestinationObserver(private val fragment: ContactInformationStepFragment) : Observer<Int?> {
    override fun onChanged(destinationId: Int?) {
        val navController = fragment.navControllerLazy.value as NavController
        val currentId = navController.currentBackStackEntry?.destination?.id
        // && binds tighter than ||, so this reads: (non-null and 0) or equal to the current id.
        if (destinationId != null && destinationId == 0 || currentId == destinationId) {
            return
        }
        var destinationId = destinationId
        val destinationPair = Pair(currentId, destinationId)
        val equals = destinationPair ==
                Pair(R.id.contactInformationSummaryFragment, R.id.contactInformationEditFragment)
        if (equals) {
            destinationId = R.id.action_contactInformationSummaryFragment_to_contactInformationEditFragment
        }
        val controller = fragment.navControllerLazy.value as NavController
        controller.navigate(destinationId!!, null)
    }
}
