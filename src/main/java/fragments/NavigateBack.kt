package fragments

import androidx.fragment.app.Fragment

/** Goes back as the system back button would: through the activity's back callbacks, else the back stack. */
fun Fragment.navigateBack() {
    requireActivity().onBackPressedDispatcher.onBackPressed()
}
