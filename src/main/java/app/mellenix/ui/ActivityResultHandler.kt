package app.mellenix.ui

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import address.Beneficiary
import app.cache.task.ClientProvider
import app.download.DownloadNotifier
import app.download.FileDownloader
import app.download.UriResponseWriter
import app.einvoice.subscription.SubscriptionEditPresenter2
import app.identity.AutoPaymentInfo
import app.einvoice4.AutopaymentUpdateFragment
import app.ui.util.runOnResume as runWhenResumed
import app.transactions5.TransactionDetailsPresenter
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.mmf.view.TransactionFragment
import org.koin.android.ext.android.get
import java.math.BigDecimal
import java.time.LocalDate

/**
 * Handles the activity results of the screens that registered for them; [kind] tells which screen [target] is.
 */
internal class ActivityResultHandler(
    private val kind: Int,
    private val target: Fragment,
) : ActivityResultCallback<ActivityResult> {
    /**
     * Dispatches on kind: 0 bank details, 1 auto payment validity or limit list, 2 micro web app download, anything
     * else transaction beneficiary. Each branch casts target, so a mismatched kind and fragment
     * throws ClassCastException.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val fragment = target as BankDetailsView
                // The result is passed as owner and the fragment as data. DeferredAction kind 0
                // reads them in that order.
                fragment.runWhenResumed(DeferredAction(0, result, fragment))
            }
            1 -> {
                val fragment = target as AutopaymentUpdateFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        // The default 99 matches neither list type, so a result without these
                        // extras leaves the auto payment unchanged.
                        val selectedIndex = data.getIntExtra("selected_index", 99)
                        val listType = data.getIntExtra("list_type", 99)
                        if (listType == 1257) {
                            // A non-first entry ("until due date") starts an end date as the
                            // LocalDate.MIN marker; the first ("until further notice") means none.
                            val date = if (selectedIndex != 0) LocalDate.MIN else null
                            fragment.expireDate = date
                            val presenter = fragment.presenter as SubscriptionEditPresenter2
                            // The auto payment is rebuilt with only the expiry date replaced. The
                            // debit account falls back to an empty string when nothing is loaded
                            // yet; start date and limit are carried over.
                            presenter.autoPaymentInfo = AutoPaymentInfo(
                                presenter.autoPaymentInfo?.debitAccount ?: "",
                                presenter.autoPaymentInfo?.startDate,
                                date,
                                presenter.autoPaymentInfo?.amountLimit,
                            )
                            presenter.view.showSubscriptionInfo(presenter.subscription, presenter.autoPaymentInfo)
                            presenter.updateAutoPaymentState()
                        } else if (listType == 6351) {
                            // The first entry (a maximum amount) starts the limit as the
                            // BigDecimal(-1) marker; any other means regardless of amount.
                            val amount = if (selectedIndex == 0) BigDecimal(-1) else null
                            fragment.maxAmount = amount
                            val presenter = fragment.presenter as SubscriptionEditPresenter2
                            // Only the limit is replaced. Debit account, start date and expiry
                            // date are carried over.
                            presenter.autoPaymentInfo = AutoPaymentInfo(
                                presenter.autoPaymentInfo?.debitAccount ?: "",
                                presenter.autoPaymentInfo?.startDate,
                                presenter.autoPaymentInfo?.expireDate,
                                amount,
                            )
                            presenter.view.showSubscriptionInfo(presenter.subscription, presenter.autoPaymentInfo)
                            presenter.updateAutoPaymentState()
                        }
                    }
                }
            }
            2 -> {
                // Nothing happens unless the result carries a uri. The file at the page's
                // URL is written to that uri by UriResponseWriter.
                val uri = result.data?.data
                if (uri != null) {
                    val fragment = target as CalvaFenFragment
                    if (fragment.currentUrl == null) return
                    fragment.setLoading(true)
                    val context = fragment.requireContext()
                    val client = fragment.get<ClientProvider>().getClient(Uri.parse(fragment.currentUrl).host)
                    // The notifier hears both the saver (file written or not) and a failed download.
                    val notifier = DownloadNotifier(fragment)
                    val downloader = FileDownloader(context, client, notifier, null, null)
                    val url = fragment.currentUrl
                    if (url != null) {
                        val activity = fragment.requireActivity()
                        val request = downloader.buildRequest(url, null)
                        // With no request to send, the notifier is told at once that nothing was
                        // downloaded, instead of waiting.
                        if (request == null) {
                            notifier.onFinished(null)
                        } else {
                            // enqueue returns immediately; the response body is written to the
                            // picked uri once the call completes.
                            client.newCall(request).enqueue(UriResponseWriter(notifier, downloader, uri, activity))
                        }
                    }
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        val presenter = (target as TransactionFragment).presenter as TransactionDetailsPresenter
                        // Throws IllegalArgumentException when the extras are missing or hold no
                        // Beneficiary under "recipient_beneficiary".
                        val beneficiary = requireNotNull(
                            data.extras?.let {
                                BundleCompat.getParcelable(it, "recipient_beneficiary", Beneficiary::class.java)
                            }
                        )
                        // The beneficiary is set on the view before refresh(false) runs.
                        presenter.view.setBeneficiary(beneficiary)
                        presenter.refresh(false)
                    }
                }
            }
        }
    }
}
