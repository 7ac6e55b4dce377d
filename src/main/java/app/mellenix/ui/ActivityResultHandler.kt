package app.mellenix.ui

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import address.Beneficiary
import app.cache.task.ClientProvider
import app.download.DownloadCallback
import app.download.DownloadListener
import app.download.DownloadNotifier
import app.download.FileDownloader
import app.einvoice.filter.AutopaymentFilter
import app.einvoice.subscription.AutopaymentUpdatePresenter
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
     * Dispatches on kind: 0 bank details, 1 autopayment filter, 2 micro web app download, anything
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
                        // extras leaves the filter unchanged.
                        val selectedIndex = data.getIntExtra("selected_index", 99)
                        val listType = data.getIntExtra("list_type", 99)
                        if (listType == 1257) {
                            // A non-first entry means any date
                            val date = if (selectedIndex != 0) LocalDate.MIN else null
                            fragment.selectedDate = date
                            val presenter = fragment.presenter as AutopaymentUpdatePresenter
                            // The filter is rebuilt with only the end date replaced. Text falls
                            // back to an empty string when no filter exists yet; start date and
                            // amount are carried over.
                            presenter.filter = AutopaymentFilter(
                                presenter.filter?.text ?: "",
                                presenter.filter?.startDate,
                                date,
                                presenter.filter?.amount,
                            )
                            presenter.applyFilter()
                        } else if (listType == 6351) {
                            // The first entry means any amount
                            val amount = if (selectedIndex == 0) BigDecimal(-1) else null
                            fragment.selectedAmount = amount
                            val presenter = fragment.presenter as AutopaymentUpdatePresenter
                            // Only the amount is replaced. Text, start date and end date are
                            // carried over.
                            presenter.filter = AutopaymentFilter(
                                presenter.filter?.text ?: "",
                                presenter.filter?.startDate,
                                presenter.filter?.endDate,
                                amount,
                            )
                            presenter.applyFilter()
                        }
                    }
                }
            }
            2 -> {
                // Nothing happens unless the result carries a uri. That uri is handed to
                // DownloadCallback.
                val uri = result.data?.data
                if (uri != null) {
                    val fragment = target as CalvaFenFragment
                    fragment.setLoading(true)
                    val context = fragment.requireContext()
                    val client = fragment.get<ClientProvider>().getClient(Uri.parse(fragment.currentUrl).host)
                    val downloader = FileDownloader(context, client, DownloadNotifier(fragment), null, null)
                    val url = fragment.currentUrl
                    if (url != null) {
                        val activity = fragment.requireActivity()
                        val downloadListener = DownloadListener { file -> fragment.onFileDownloaded(file) }
                        val request = downloader.buildRequest(url, null)
                        // With no request to send, the listener is told at once with null, so
                        // onFileDownloaded receives null instead of waiting.
                        if (request == null) {
                            downloadListener.onDownloadFinished(null)
                        } else {
                            // enqueue returns immediately; the listener fires from the callback
                            // once the call completes.
                            client.newCall(request).enqueue(DownloadCallback(downloadListener, downloader, uri, activity))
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
