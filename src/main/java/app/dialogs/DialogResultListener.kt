package app.dialogs

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/**
 * The result of a dialog shown through the fragment manager: [onResult] gets the result bundle and the
 * request key it was set under. As a FragmentResultListener it can be registered for that key directly.
 */
interface DialogResultListener : FragmentResultListener {

    fun onResult(bundle: Bundle, requestKey: String)

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        onResult(result, requestKey)
    }
}
