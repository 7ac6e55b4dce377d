/*
 * Applies a view state to the fragment's container layout and shows the enrolment list only in the
 * content state with at least one adapter item.
 */
package app.enrolments.ui

import android.view.View
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.enrolments.view.EnrolmentsFragment

class EnrolmentsStateLambda(val fragment: EnrolmentsFragment, val state: LceContainerLayout.ViewState) {
    
    fun show() {
        with(fragment) {
            getBinding().lceContainerLayout.viewState = state
            // A missing adapter or item list counts as zero items, so the list is hidden.
            val adapterCount = adapter?.items?.size ?: 0
            getBinding().enrolmentsList.visibility = if (state == LceContainerLayout.ViewState.CONTENT && adapterCount > 0) View.VISIBLE else View.GONE
        }
    }
}
