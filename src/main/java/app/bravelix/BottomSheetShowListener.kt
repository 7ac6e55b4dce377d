/*
 * Sizes the bottom sheet dialog's window each time it is shown. On a portrait screen below the
 * large size class the window fills the screen both ways and nothing else is changed. On a
 * landscape or large screen the width is cut to the screen width divided by 1.1, and the sheet is
 * opened fully expanded.
 */
package app.bravelix

import android.content.DialogInterface
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import app.ui.util.DisplayUtils
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.ceil

internal class BottomSheetShowListener(private val bottomSheetDialog: BottomSheetDialog) :
    DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        bottomSheetDialog.window?.let { window ->
            val context = window.context
            val resources = context.resources

            // Both tests must hold to take the full-screen branch, so a small phone in landscape
            // or a large screen in portrait takes the narrower branch.
            if (Configuration.ORIENTATION_LANDSCAPE != resources.configuration.orientation &&
                resources.configuration.screenLayout.and(Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE
            ) {
                window.setLayout(MATCH_PARENT, MATCH_PARENT)
                return@let
            }

            // Set window width for bottom sheet
            val width =
                ceil(DisplayUtils.getScreenWidth(context) / 1.1f).toInt()
            window.setLayout(width, MATCH_PARENT)

            // Expand the Bottom Sheet dialog on launch
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)?.let { sheet ->
                BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
