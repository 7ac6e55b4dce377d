package e

import androidx.activity.OnBackPressedCallback

/**
 * AndroidX OnBackPressedCallback under its minified name: implementers handle the back press in b,
 * and the library's handleOnBackPressed hands it on to it.
 */
abstract class r_2(enabled: Boolean) : OnBackPressedCallback(enabled) {

    abstract fun b()

    override fun handleOnBackPressed() = b()
}
