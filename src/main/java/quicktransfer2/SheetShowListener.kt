/*
 * Sizes the bottom sheet dialog each time it is shown. Landscape or large screens get a sheet
 * narrower than the screen, set to expanded, while other screens fill the whole window.
 */
package quicktransfer2

import android.content.DialogInterface
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import app.ui.util.DisplayUtils
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.ceil

internal class SheetShowListener(
    private val dialog: BottomSheetDialog
) : DialogInterface.OnShowListener {
    // Portrait phones get a full-screen sheet; landscape and large screens get a narrower, expanded one
    override fun onShow(dialogInterface: DialogInterface) {
        dialog.window?.let { window ->
            val configuration = window.context.resources.configuration
            if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation ||
                (configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE) {
                val screenWidth = DisplayUtils.getScreenWidth(window.context)
                // Example: a screen width of 1080 gives 1080 / 1.1 = 981.8, which rounds up to
                // 982.
                val sheetWidth = ceil(screenWidth / 1.1f).toInt()
                window.setLayout(sheetWidth, MATCH_PARENT)
                // design_bottom_sheet is the Material sheet container, and expanding it keeps the
                // sheet from stopping at peek height.
                dialog.findViewById<View>(R.id.design_bottom_sheet)?.let { sheetView ->
                    BottomSheetBehavior.from(sheetView).state = BottomSheetBehavior.STATE_EXPANDED
                }
            } else {
                window.setLayout(MATCH_PARENT, MATCH_PARENT)
            }
        }
    }
}
