/*
 * Dispatches activity results to one of four screens picked by caseIndex, casting target to that
 * screen's type. The text chat result disconnects the agent, and the category result reloads data
 * or shows an error snackbar. The quick actions result may show a default error. Any other index
 * forwards payment data from the result to a support presenter's view as JSON.
 */
package app.chat

import app.quickactions4.QuickActionsFragment
import android.app.Activity
import faq.model.common.uitoolkit.R
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.textchat.TextChatActivity
import app.loan.invoice.Reservation
import app.pfm.category.PfmCategoryFragment
import app.chat.meeting.TextChatPresenter
import presenter.SupportPresenter
import com.cydalia.ncc.SnackbarBuilder
import androidx.activity.result.ActivityResult
import androidx.core.os.BundleCompat
import androidx.activity.result.ActivityResultCallback

class ChatResultHandler(val caseIndex: Int, val target: Any) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val t = target
        when (caseIndex) {
            0 -> {
                val activity = t as TextChatActivity

                val resultCode = result.resultCode
                // The flag passed on is true for RESULT_OK, for code 102, or when the fragment
                // already reports isDisconnected.
                val isConnected = (resultCode == Activity.RESULT_OK) || (resultCode == 102)

                val textChatFragment = activity.fragment
                val presenter = textChatFragment.presenter as TextChatPresenter
                presenter.disconnectAgent(isConnected || textChatFragment.isDisconnected)
            }

            1 -> {
                val code = result.resultCode
                val fragment = t as PfmCategoryFragment
                // Only RESULT_OK reloads categories. Code 0 returns quietly, and 4444 shows the
                // similar-category error. Code 4445 passes code != 4444, fails code != 4445, and
                // falls through to the general save error. Any other code returns without a
                // message.
                if (code != Activity.RESULT_OK) {
                    if (code == 0) return
                    if (code != 4444) {
                        if (code != 4445) {
                            result.toString()
                            return
                        }
                    } else {
                        val message = R.string.PFM_HH_SaveCategory_Similar_Error
                        val builder = SnackbarBuilder(fragment.view, 0)
                        builder.asError()
                        builder.setText(message)
                        builder.show()
                        return
                    }
                    val errorMessage = R.string.PFM_HH_SaveCategory_Error
                    val builder2 = SnackbarBuilder(fragment.view, 0)
                    builder2.asError()
                    builder2.setText(errorMessage)
                    builder2.show()
                    return
                }
                fragment.loadCategoryData()
            }

            2 -> {
                val code2 = result.resultCode
                val fragment2 = t as QuickActionsFragment
                // Only result code 1 shows the snackbar; every other code is ignored.
                if (code2 == 1) {
                    val message3 = R.string.error_default
                    val builder3 = SnackbarBuilder(fragment2.view, 0)
                    builder3.asError()
                    builder3.setText(message3)
                    builder3.show()
                }
            }

            else -> {
                val calvaFenFragment = t as CalvaFenFragment
                val presenter = calvaFenFragment.presenter as SupportPresenter
                val intentData = result.data
                // A missing intent, missing extras or missing Reservation all lead to an empty
                // string being sent, so the view is called in every case.
                val paymentData = if (intentData == null) {
                    null
                } else {
                    val extras = intentData.extras
                    if (extras == null) null else BundleCompat.getParcelable(extras, "EXTRA_PAYMENT_DATA", Reservation::class.java)
                }
                val jsonPayload = if (paymentData != null) {
                    val paymentDataItem = (paymentData as Reservation).toPayload()
                    val gson = presenter.gson
                    gson.toJson(paymentDataItem) ?: ""
                } else {
                    ""
                }
                presenter.getView().sendPaymentData(jsonPayload)
            }
        }
    }
}
