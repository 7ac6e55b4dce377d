/*
 * Asks the fragment to show a delete dialog for one enrolment item, with the item's title
 * formatted into the single-item delete message string.
 */
package app.enrolments.ui

import android.widget.CompoundButton
import enrolment.EnrolmentListItem
import faq.model.common.uitoolkit.R
import nb.features.enrolments.view.EnrolmentsFragment

class DeleteCheckListener(
        private val fragment: EnrolmentsFragment,
        private val item: EnrolmentListItem
) : CompoundButton.OnCheckedChangeListener {
    
    /**
     * isChecked is ignored, so unchecking the box opens the dialog too.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val message = fragment.getString(R.string.Enrolments_Delete_Single_Item).format(item.title)
        fragment.showDeleteDialog(message, item)
    }
}
