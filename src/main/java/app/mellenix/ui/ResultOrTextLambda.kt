/*
 * Serves two unrelated callbacks through one Function2 class, chosen by classId at construction.
 * The string constructor sets classId 0: invoke then treats the first argument as a composer and
 * draws an InfoRow with the stored text. The fragment constructor sets classId 1: invoke then
 * reads a Bundle from the second argument and, on a -1 result, shows an error snackbar on the
 * fragment.
 */
package app.mellenix.ui

import android.os.Bundle
import com.cydalia.ncc.SnackbarBuilder
import recompose.ChangedFlags
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.ui.util.ErrorMessages
import faq.model.common.uitoolkit.R
import nb.features.payment.overview.view.v2.PaymentOverviewFragment

public class ResultOrTextLambda : Function2<Any?, Any?, Any?> {
    val classId: Int
    val captured: Any

    /**
     * The Int argument is not stored; only the string is captured.
     */
    constructor(str: String, i: Int) {
        this.classId = 0
        this.captured = str
    }

    constructor(paymentOverviewFragment: PaymentOverviewFragment) {
        this.classId = 1
        this.captured = paymentOverviewFragment
    }

    /**
     * Returns Unit in both cases; each case ignores the argument it does not use.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = obj as Composer
                val changed = ChangedFlags.update(1)
                // The info row composable, run as a Function2 of the composer and its changed flags.
                val content: @Composable () -> Unit = { InfoRow(captured as String) }
                @Suppress("UNCHECKED_CAST")
                ((content as Any) as (Composer, Int) -> Unit).invoke(composer, changed)
                return Unit
            }
            else -> {
                val bundle = obj2 as Bundle
                // getInt yields 0 for a missing key, so only an explicit -1 shows the snackbar;
                // any other value does nothing.
                if (bundle.getInt("result_cytezo_entry_key") == -1) {
                    val paymentOverviewFragment = captured as PaymentOverviewFragment
                    val snackbarBuilder = SnackbarBuilder(paymentOverviewFragment.snackbarAnchor, 0)
                    snackbarBuilder.prepare()
                    val context = paymentOverviewFragment.requireContext()
                    val unknownError = paymentOverviewFragment.getString(R.string.error_error_core_unknown)
                    // The message is the default error string formatted with the fragment's
                    // unknown-error text.
                    snackbarBuilder.message = ErrorMessages.format(R.string.error_default, context, unknownError)
                    snackbarBuilder.show()
                }
                return Unit
            }
        }
    }
}
