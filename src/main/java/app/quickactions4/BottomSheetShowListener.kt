/*
 * When a Material bottom sheet dialog is shown, finds its sheet view and sets the sheet's behavior
 * state to fully expanded.
 */
package app.quickactions4

import android.content.DialogInterface
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // The cast throws if this listener is set on a dialog that is not a BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val sheetInternal =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        if (sheetInternal != null) {
            // Show the sheet fully expanded
            BottomSheetBehavior.from(sheetInternal).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
