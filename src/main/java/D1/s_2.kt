package D1

import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R
import nb.features.topdanmarkinsurance.view.SelnovikFragment

/**
 * A Runnable whose [kind] selects the action and fixes the type [target] must have. Kind 4: no app
 * can place the call the Selnovik screen asked for, so it shows the default error snackbar.
 */
class s_2(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val snackbarBuilder = SnackbarBuilder((target as SelnovikFragment).view, 0)
                snackbarBuilder.error()
                snackbarBuilder.message(R.string.error_default)
                snackbarBuilder.show()
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
