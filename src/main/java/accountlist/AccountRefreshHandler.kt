/*
 * Acts as one callback object for three separate events, and the types that first and second must
 * hold depend on which callback fires: a swipe refresh on account settings, beneficiaries loaded
 * for a scanned payment, or a finished file download in the web app screen. Each method casts both
 * fields itself, so pairing the handler with the wrong callback fails with a ClassCastException.
 */
package accountlist

import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.download.FileDownloader
import app.handlers.ProductLoaderPresenter
import app.loan.invoice.Reservation
import app.payment4.ScanPaymentFragment
import app.payments.accounts.ProductCategory
import address.Beneficiary
import func.throwing.ThrowingConsumer
import kotlin.jvm.functions.Function1
import faq.model.common.uitoolkit.R
import nb.features.accounts.v2.view.AccountSettingsFragment
import nb.features.microwebapps.view.CalvaFenFragment

class AccountRefreshHandler(
    val first: Any?,
    val second: Any?
) : SwipeRefreshLayout.OnRefreshListener,
    ThrowingConsumer<Any?>,
    FileDownloader.DownloadListener2 {

    /**
     * Expects first to be an AccountSettingsFragment and second its SwipeRefreshLayout. The
     * spinner is switched off right after the reload is requested.
     */
    override fun onRefresh() {
        val fragment = first as AccountSettingsFragment
        
        // Child fragment work is skipped once state is saved, but the product refresh below still
        // runs.
        if (!fragment.isStateSaved) {
            val fragmentManager = fragment.childFragmentManager
            val transaction = T2.a_2(fragmentManager)
            
            fragmentManager.fragments.forEach { 
                transaction.o(it) 
            }
            transaction.i()
        }

        val presenter = fragment.presenter as ProductLoaderPresenter
        presenter.productService.refresh(ProductCategory.ACCOUNT)
        presenter.view.retry()
        
        (second as SwipeRefreshLayout).isRefreshing = false
    }

    /**
     * Expects first to be a ScanPaymentFragment and second the Bundle holding the scan. It opens a
     * prefilled payment if a saved beneficiary matches, and the recipient screen if none does.
     */
    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val beneficiaries = value as List<Beneficiary>
        val fragment = first as ScanPaymentFragment
        
        fragment.refreshSubscription = null
        fragment.appBarViewModelLazy.value.setLoading(false, false)
        
        val paymentData = fragment.getScannedPaymentData(second as Bundle)
        // Ordinary and non-breaking spaces are stripped from both sides, so "12 34 56" matches
        // "123456". With duplicate matches, the first beneficiary wins.
        val regex = Regex("[ \u00A0]")
        val accountNumber = paymentData.code.orEmpty().replace(regex, "")
        
        val matchingBeneficiary = beneficiaries.firstOrNull {
            it.accountNumber.replace(regex, "") == accountNumber
        }
        
        if (matchingBeneficiary != null) {
            val builder = Reservation.Builder(paymentData)
            builder.starred = false
            builder.flagged = false
            builder.author = matchingBeneficiary.name
            builder.code = matchingBeneficiary.accountNumber
            
            fragment.openPayment(Reservation(builder))
        } else {
            fragment.openRecipient(paymentData)
        }
    }

    /**
     * The first callback is optional. The failure text is then shown on the web app fragment held
     * in second.
     */
    override fun onFinished(error: String?) {
        @Suppress("UNCHECKED_CAST")
        (first as Function1<String, Unit>?)?.invoke("failed_to_open_pdf")
        
        val webAppFragment = second as CalvaFenFragment
        webAppFragment.setLoading(true)
        webAppFragment.setProgress(R.string.MWA_File_Opening_Failed)
    }
}
