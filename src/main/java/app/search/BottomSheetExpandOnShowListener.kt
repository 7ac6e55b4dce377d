/*
 * Expands a bottom-sheet dialog fully as soon as it is shown; if the design_bottom_sheet view is
 * not found, the sheet keeps its default state.
 */
package app.search

import android.content.DialogInterface
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetExpandOnShowListener : DialogInterface.OnShowListener {
	override fun onShow(dialog: DialogInterface) {
		// Throws ClassCastException if this listener is set on any dialog that is not a
		// BottomSheetDialog.
		val bottomSheetDialog = dialog as BottomSheetDialog

		val bottomSheet =
			bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
		// Opens the sheet fully expanded
		if (bottomSheet != null) {
			val behavior = BottomSheetBehavior.from<View?>(bottomSheet)
			behavior.state = BottomSheetBehavior.STATE_EXPANDED
		}
	}
}
