/*
 * Expands a material bottom-sheet dialog fully as soon as it is shown.
 */
package app.form.input

import android.content.DialogInterface
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // Throws ClassCastException on any other dialog type; if no design_bottom_sheet view is
        // found, nothing changes.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
