/*
 * Handles the YES button of an enrolment delete dialog. It tracks a YES button interaction under
 * tag and dismisses the dialog. It then has the fragment's presenter delete enrolments in a
 * coroutine on the presenter's scope, and stores the launched job on the presenter. A non-null
 * item deletes only the enrolments keyed by its title; a null item deletes all of them.
 */
package app.enrolments.ui

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.DialogInterface
import app.auth5.AuthMethodsPresenter
import enrolment.EnrolmentItem
import enrolment.EnrolmentListItem
import kotlinx.coroutines.launch
import nb.features.enrolments.view.EnrolmentsFragment

class DeleteConfirmListener(private val tag: String, private val item: EnrolmentListItem?, private val fragment: EnrolmentsFragment) : DialogInterface.OnClickListener {
    
    override fun onClick(dialog: DialogInterface?, which: Int) {
        Analytics.trackInteraction(
                componentName = tag,
                componentType = InteractionEvent.ComponentType.BUTTON,
                value = "YES")
        
        // Throws if the dialog argument is null.
        dialog!!.dismiss()
        
        if (item != null) {
            // Delete only the enrolments stored under this item's nickname
            val presenter = fragment.presenter as AuthMethodsPresenter
            val nickname = item.title
            val enrolments = presenter.enrolments[nickname]
            // A title with no entry in the map deletes nothing.
            if (enrolments != null) {
                presenter.job = presenter.scope.launch {
                    presenter.deleteEnrolments(enrolments, nickname)
                }
            }
        } else {
            // Delete every stored enrolment; with none left, just clear the list
            val presenter = fragment.presenter as AuthMethodsPresenter
            val allEnrolments = ArrayList<EnrolmentItem>()
            val enrolmentsByNickname = presenter.enrolments
            for (enrolmentList in enrolmentsByNickname.values) {
                allEnrolments.addAll(enrolmentList)
            }
            if (allEnrolments.isNotEmpty()) {
                presenter.job = presenter.scope.launch {
                    presenter.deleteEnrolments(allEnrolments)
                }
            } else {
                // Reached when the map is empty or holds only empty lists; the map and the shown
                // list are reset without any delete call.
                enrolmentsByNickname.clear()
                presenter.view.clearList()
            }
        }
    }
}
