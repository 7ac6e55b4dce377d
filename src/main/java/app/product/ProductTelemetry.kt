package app.product

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import app.telemetry.Telemetry

/**
 * The account module's [Telemetry]: the result of an account flow started for a result (the
 * deposit transfer or redemption) becomes the dialog of [accountActions], which is null for any
 * result but RESULT_OK.
 */
class ProductTelemetry(private val accountActions: tf.Telemetry) : Telemetry {

    override fun resultDialog(resultCode: Int, data: Intent?, context: Context): DialogFragment? =
        accountActions.createTransferResultDialog(resultCode, data, context)
}
