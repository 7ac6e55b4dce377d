/*
 * Used by StringOptionsBottomSheetFragment, it finds the design_bottom_sheet view of the shown
 * dialog and sets its behavior to expanded; if the view is absent, nothing changes.
 */
package app.search

import android.content.DialogInterface
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetExpandOnShowListener : DialogInterface.OnShowListener {
	override fun onShow(dialog: DialogInterface) {
		// Throws ClassCastException on any dialog that is not a BottomSheetDialog.
		val bottomSheetDialog = dialog as BottomSheetDialog
		val sheetId = R.id.design_bottom_sheet
		val bottomSheet = bottomSheetDialog.findViewById<View>(sheetId)
		// Opens the sheet fully expanded
		if (bottomSheet != null) {
			val behavior = BottomSheetBehavior.from<View?>(bottomSheet)
			behavior.state = BottomSheetBehavior.STATE_EXPANDED
		}
	}
}
