/*
 * Bottom sheet that lets the user pick a day of the month from 1 to 31. The day passed as
 * request_preselected_day is shown as selected. Tapping any day sends it as an Int fragment result
 * under REQUEST_SALARY_DAY and dismisses the sheet. The dialog gets edge-to-edge handling when it
 * is created and is expanded once the view exists.
 */
package insights2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import app.ui.binding.ContainerBinding
import app.ui.padding2.applyDialogEdgeToEdge
import app.ui6.DebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nb.features.pfm.R
import org.koin.android.ext.android.get

class SalaryDayFragment : BottomSheetDialogFragment() {
    private var binding: ContainerBinding? = null

    /**
     * Forces the sheet to the expanded state; if the dialog is not a BottomSheetDialog, nothing
     * happens.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The cast relies on BottomSheetDialogFragment returning a BottomSheetDialog from super.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).applyDialogEdgeToEdge(features = get())
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments throw; a missing key gives 0, which matches no day label, so no day is
        // selected. The day is turned into text to compare with labels, e.g. 5 becomes "5".
        val preSelectedDay = requireArguments().getInt("request_preselected_day").toString()

        val view = inflater.inflate(R.layout.insights_settings_salary_day, container, false)
        // The header and all 31 day views must exist; the order here only affects which missing ID
        // is reported first.
        val requiredIds = intArrayOf(
            R.id.header,
            R.id.nbr_1,
            R.id.nbr_10,
            R.id.nbr_11,
            R.id.nbr_12,
            R.id.nbr_13,
            R.id.nbr_14,
            R.id.nbr_15,
            R.id.nbr_16,
            R.id.nbr_17,
            R.id.nbr_18,
            R.id.nbr_19,
            R.id.nbr_2,
            R.id.nbr_20,
            R.id.nbr_21,
            R.id.nbr_22,
            R.id.nbr_23,
            R.id.nbr_24,
            R.id.nbr_25,
            R.id.nbr_26,
            R.id.nbr_27,
            R.id.nbr_28,
            R.id.nbr_29,
            R.id.nbr_3,
            R.id.nbr_30,
            R.id.nbr_31,
            R.id.nbr_4,
            R.id.nbr_5,
            R.id.nbr_6,
            R.id.nbr_7,
            R.id.nbr_8,
            R.id.nbr_9,
        )
        // Only checks that each view is present; the day views are found again later by walking
        // the root's children.
        for (id in requiredIds) {
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }

        // The layout root must be a ConstraintLayout, or the cast throws.
        binding = ContainerBinding(view as ConstraintLayout)
        ViewCompat.setScreenReaderFocusable(view, true)
        // Day views are all TextView children after the first, in layout order, so the header must
        // be the first TextView child and no other TextView may sit among the days.
        requireNotNull(binding).rootView.children
            .filterIsInstance<TextView>()
            .drop(1) // Skip the header
            .forEach { dayView ->
                dayView.isSelected = dayView.text == preSelectedDay
                // The label text is parsed as the day number, e.g. label "15" sends 15.
                dayView.setOnClickListener(DebouncedClickListener {
                    setFragmentResult(
                        requestKey = REQUEST_SALARY_DAY,
                        result = bundleOf(RESULT_SALARY_DAY to dayView.text.toString().toInt()),
                    )
                    // Dismisses only after the result has been set.
                    dismiss()
                })
            }
        return requireNotNull(binding).root
    }

    override fun onDestroyView() {
        // Cleared before super so the views are not held after the view is destroyed.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** The request key InsightsSettingsFragment listens to for the picked day. */
        const val REQUEST_SALARY_DAY = "day_picker_request_key"

        /** The picked day of the month (Int) in the result bundle. */
        const val RESULT_SALARY_DAY = "selected_day"
    }
}
