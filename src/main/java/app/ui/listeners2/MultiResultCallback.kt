/*
 * Handles activity results for three fragments, with [kind] choosing which one [target] is cast
 * to. Kind 0 applies a currency picked for a cross-border payment, kind 1 turns a signing
 * activity's result code into a finished signing result and logs it, and any other kind delivers
 * chosen file URIs to a CalvaFenFragment's file chooser callback.
 */
package app.ui.listeners2

import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.auth3.AuthLogger
import app.cards.view.SigningFragment
import app.crossborder.CrossBorderPaymentPresenter
import app.fragment.BaseMvpFragment
import faq.model.common.uitoolkit.R
import nb.features.microwebapps.view.CalvaFenFragment

class MultiResultCallback(
    val target: BaseMvpFragment<*, *>,
    val kind: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                // A result without data is ignored; data lacking "EXTRA_CURRENCY" throws from
                // requireNotNull.
                val data = result.data ?: return
                val currency = requireNotNull(data.getStringExtra("EXTRA_CURRENCY"))
                with(target as PaymentInfoFragment) {
                    // The info text is cleared only when it differs from the send-as-currency
                    // hint, so that hint survives a new selection.
                    if (binding.receivedCurrency.infoText != getString(R.string.Payment_CrossBorder_SendAs_Currency_ChildText)) {
                        binding.receivedCurrency.setInfoText(null)
                    }
                    (presenter as CrossBorderPaymentPresenter).onCurrencySelected(
                        currency,
                        binding.sentCurrencyContainer.visibility == View.VISIBLE,
                    )
                }
            }
            1 -> with(target as SigningFragment) {
                // The flag is reset before the code is examined, so it is false even for result
                // codes no branch matches.
                nasaOngoing = false
                val resultCode = result.resultCode
                val data = result.data
                // Codes other than RESULT_OK, RESULT_CANCELED and 1 leave the fragment unfinished
                // and log nothing.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        authMethod?.let { AuthLogger.logSigning(it, null) }
                        // Either extra is null when data is missing or lacks that key.
                        finishWithResult(
                            Activity.RESULT_OK,
                            data?.getStringExtra("signable"),
                            data?.getStringExtra("code"),
                        )
                    }
                    Activity.RESULT_CANCELED -> {
                        authMethod?.let { AuthLogger.logSigning(it, "cancel") }
                        finishWithResult(
                            Activity.RESULT_CANCELED,
                            "signing_cancelled",
                            null,
                        )
                    }
                    // Signing failed
                    1 -> {
                        // A failure with no "error_code" extra is reported as "unknownerror" both
                        // to the log and in the result.
                        val errorCode = data?.getStringExtra("error_code") ?: "unknownerror"
                        authMethod?.let { AuthLogger.logSigning(it, errorCode) }
                        finishWithResult(1, errorCode, null)
                    }
                }
            }
            else -> {
                val fragment = target as CalvaFenFragment
                val resultCode = result.resultCode
                if (resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    val clipData = data?.clipData
                    // Multiple selection arrives as clipData, each item's uri in order; otherwise
                    // FileChooserParams.parseResult reads a single pick from data.
                    val uris = if (clipData != null) {
                        (0 until clipData.itemCount).map { clipData.getItemAt(it).uri }.toTypedArray()
                    } else {
                        WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                    }
                    fragment.fileChooserCallback?.onReceiveValue(uris)
                } else {
                    // Any non-OK code still answers the callback, with null.
                    fragment.fileChooserCallback?.onReceiveValue(null)
                }
            }
        }
    }
}
