/*
 * Routes one activity result to its owner fragment, using the mode fixed at construction, and each
 * mode casts the owner to a different fragment type. Mode 0 applies a chosen charge option to the
 * cross-border payment form. Mode 1 wraps the result in a signing action for the payment-limit
 * screen. Mode 2 opens the contact list with a picked beneficiary. Mode 3 writes a Base64 payload
 * to the URI that came back and may then open it in a viewer. Any other mode reports the outcome
 * of saving a transaction category.
 */
package app.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Base64
import accounts.listeners.SigningResultAction
import app.crossborder.CrossBorderPaymentPresenter2
import app.payment.beneficiaries.SavedBeneficiariesFragment
import app.transactions5.TransactionDetailsPresenter
import app.ui.util.EventUtils
import address.Beneficiary
import faq.model.common.uitoolkit.R
import nb.features.accounts.view.AccountPaymentLimitFragment
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.mmf.view.TransactionFragment
import androidx.fragment.app.Fragment
import java.io.FileOutputStream
import androidx.activity.result.ActivityResult
import androidx.core.os.BundleCompat
import androidx.activity.result.ActivityResultCallback

/**
 * Mode and owner must be paired by whoever builds this: a mode whose cast does not match the
 * owner's real type throws ClassCastException inside the callback.
 */
class ActivityResultHandler2(val mode: Int, val owner: Fragment) :
    ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        // The launcher must deliver an ActivityResult; any other result type fails this cast.
        val res = result as ActivityResult
        when (mode) {
            0 -> {
                val data = res.data
                if (data != null) {
                    val charges = data.getStringExtra("EXTRA_CHARGES")
                    // Only the exact string "payer" enables payer input; a missing extra (null) or
                    // any other value leaves it disabled.
                    val isShared = (charges == "payer")
                    val f = owner as CrossborderPaymentInfoFragment
                    f.setPayerInputEnabled(isShared)
                    val p = f.presenter as CrossBorderPaymentPresenter2
                    // The raw extra is passed on unchanged, so the presenter can receive null when
                    // no charge option was returned.
                    p.setTransferCharges(charges)
                    f.binding.chargeModeSelector.requestFocus()
                }
            }

            1 -> {
                val f = owner as AccountPaymentLimitFragment
                // The action is not run here but wrapped in a lambda handed to
                // EventUtils.runOnResume, built with 0, the result and the fragment.
                EventUtils.runOnResume(f) { SigningResultAction(0, res, f).invoke() }
            }

            2 -> {
                // -1 is Activity.RESULT_OK; any other result code ignores the data.
                if (res.resultCode == -1) {
                    val data = res.data
                    if (data != null) {
                        val bundle = data.getExtras()
                        // Missing extras or a missing entry give a null beneficiary, which is
                        // still passed to openContactList.
                        val beneficiary = if (bundle != null)
                            BundleCompat.getParcelable(bundle, "recipient_beneficiary", Beneficiary::class.java)
                        else
                            null
                        val f = owner as SavedBeneficiariesFragment
                        f.openContactList(beneficiary)
                    }
                }
            }

            3 -> {
                val resultIntent = res.data
                if (resultIntent != null) {
                    // The result intent's data URI is the file to write; with no URI nothing is
                    // written or opened.
                    val output = resultIntent.getData()
                    if (output != null) {
                        val f = owner as CalvaFenFragment
                        val helper = f.downloadHelper
                        // With no helper or no payload the string is empty, and the length check
                        // then skips both writing and opening.
                        val data = helper?.payload ?: ""
                        if (data.length > 0) {
                            // Opened in "w" mode; the returned descriptor can be null, which the
                            // block below checks before writing.
                            val pfd = f.requireActivity().contentResolver.openFileDescriptor(
                                output,
                                "w"
                            )
                            // use closes the descriptor and the stream even if decoding or writing
                            // throws.
                            pfd.use { pfd ->
                                if (pfd != null) {
                                    val fos = FileOutputStream(pfd.fileDescriptor)
                                    // The whole payload is decoded with Base64 flag 0 and written
                                    // in one call; malformed input throws IllegalArgumentException
                                    // out of this callback.
                                    fos.use { fos ->
                                        fos.write(Base64.decode(data, 0))
                                    }
                                }
                            }
                            // Without this flag the file is only saved and no viewer is launched.
                            if (f.isBlobPdfOpening) {
                                val intent = Intent("android.intent.action.VIEW").apply {
                                    setData(output)
                                    // Read and write grants let the receiving app access the URI,
                                    // and NEW_TASK starts it in its own task.
                                    setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    )
                                }
                                // When no installed app handles the VIEW intent, the catch clears
                                // loading and shows the missing-viewer message instead.
                                try {
                                    f.startActivity(intent)
                                    f.showToast2(null)
                                } catch (ex: ActivityNotFoundException) {
                                    f.setLoading(false)
                                    f.setProgress(R.string.savings_pdfviewer_missing)
                                    f.showToast2("failed_to_open_pdf")
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val f = owner as TransactionFragment
                val p = f.presenter as TransactionDetailsPresenter
                val resultCode = res.resultCode
                // 0 is Activity.RESULT_CANCELED, so a cancelled result leaves the loading state
                // unchanged.
                if (resultCode != 0) {
                    // Only 4444 and 4445 pick an error message; any other non-zero code, such as
                    // -1, shows none but still clears loading below.
                    when (resultCode) {
                        4444 -> p.getView()
                            .showErrorMessage(R.string.PFM_HH_SaveCategory_Similar_Error)

                        4445 -> p.getView()
                            .showErrorMessage(R.string.PFM_HH_SaveCategory_Error)
                    }

                    p.setLoading(false)
                }
            }
        }
    }
}
