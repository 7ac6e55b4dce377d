package actions

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * A screen that performs one action and hands its outcome back: [complete] reports whether it
 * succeeded as the fragment result [REQUEST_KEY] (key [RESULT_SUCCESS]) and leaves the screen.
 */
open class ActionFragment : Fragment() {

    fun complete(success: Boolean) {
        parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(RESULT_SUCCESS to success))
        parentFragmentManager.popBackStack()
    }

    companion object {
        const val REQUEST_KEY = "action_fragment_result"
        const val RESULT_SUCCESS = "action_success"
    }
}
