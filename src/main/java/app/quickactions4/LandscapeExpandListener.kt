/*
 * Expands the quick actions bottom sheet fully when its dialog is shown in landscape; in portrait
 * the sheet keeps the behavior's default state.
 */
package app.quickactions4

import android.content.DialogInterface
import android.content.res.Configuration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

// Keeps quick actions feature in the landscape view expanded
internal class LandscapeExpandListener(
    private val fragment: QuickActionsBottomSheet,
    private val dialog: BottomSheetDialog,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // A detached fragment gives a null context, so the check fails and the state is left
        // unchanged.
        if (fragment.context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
