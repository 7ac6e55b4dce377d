/*
 * Provides an abstract summary screen: createBinding inflates the summary layout, looks up each
 * required child view and packs them into a SummaryBinding, or throws with the name of the first
 * missing view. Once the view exists, onViewCreated sets the title text and hides the container
 * title, and bindListeners attaches click callbacks built from this fragment to the two buttons.
 * createBinding is final and returns a SummaryBinding, which is why the other methods can cast
 * binding to that type. Subclasses supply onEverythingCorrect and onBackToSelection.
 */
package app.welleza.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.accessibility2.AccessibilityTextUtils
import app.actions.ScreenActionCallback
import app.actions.SwitchAction
import app.disputes.binding.SummaryBinding
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccButton
import nb.features.welleza.R
import faq.model.common.uitoolkit.R as UiToolkitR

abstract class SummaryFragment : BaseFragment() {

    /**
     * As a non-open val it cannot be overridden, so every subclass shows the same title.
     */
    val confirmTextResId: Int = UiToolkitR.string.Cards_Household_Dispute_IsEverythingCorrect

    abstract fun onEverythingCorrect()

    abstract fun onBackToSelection()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as SummaryBinding).summaryTitle.setText(confirmTextResId)
        val summaryContainerTitle = (binding as SummaryBinding).summaryContainerTitle
        // This runs on every view creation, so the container title starts hidden whatever the
        // layout declares.
        summaryContainerTitle.visibility = View.GONE
    }

    final override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.summary_fragment, parent, false)
        // Looks up every required child view; the first one missing is reported by its id.
        var id = R.id.back_to_selection_button
        run {
            val backToSelectionButton = ViewBindings.findChildViewById<NccButton>(view, id) ?: return@run
            // The root must be a ScrollView; any other root throws ClassCastException instead of
            // the missing-view message.
            val rootView = view as ScrollView
            id = R.id.everything_correct_button
            val everythingCorrectButton = ViewBindings.findChildViewById<NccButton>(view, id) ?: return@run
            id = R.id.summary_container
            val summaryContainer = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.summary_container_title
            val summaryContainerTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.summary_content
            val summaryContent = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.summary_list_bottom
            val summaryListBottom = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.summary_title
            val summaryTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.summary_view
            // summary_view must be present, yet it is not stored in the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            val summaryBinding = SummaryBinding(
                rootView,
                backToSelectionButton,
                rootView,
                everythingCorrectButton,
                summaryContainer,
                summaryContainerTitle,
                summaryContent,
                summaryListBottom,
                summaryTitle,
            )
            AccessibilityTextUtils.announceLater(summaryTitle)
            return summaryBinding
        }
        // This is reached only after a lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    final override fun bindListeners() {
        val everythingCorrectButton = (binding as SummaryBinding).everythingCorrectButton
        ViewClickBinder.onClick(everythingCorrectButton, ScreenActionCallback(4, this))
        val backToSelectionButton = (binding as SummaryBinding).backToSelectionButton
        ViewClickBinder.onClick(backToSelectionButton, SwitchAction(3, this))
    }
}
