package app.animations

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * A screen with a bottom sheet that its content expands and collapses ([State]). While the sheet
 * is expanded, back collapses it instead of leaving the screen ([closeOnBackCallback]).
 */
abstract class BottomSheetHostFragment : Fragment() {

    enum class State { COLLAPSED, EXPANDED }

    /** The sheet view; valid while the fragment has a view. */
    abstract fun bottomSheet(): View

    /** Enabled only while the sheet is expanded; a back press then collapses the sheet. */
    val closeOnBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            BottomSheetAnimations.collapse(bottomSheet())
            isEnabled = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, closeOnBackCallback)
    }
}
