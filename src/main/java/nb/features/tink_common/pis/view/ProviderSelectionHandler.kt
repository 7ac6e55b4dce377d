/*
 * Decides where a provider picked from the Tink PIS list goes. If the fragment was opened from the
 * product list, the provider goes back as a fragment result. Otherwise the handler starts the
 * payment activity with an own-transfer reservation that targets the product from the fragment's
 * arguments. In both cases the providers fragment is then popped off the back stack.
 */
package nb.features.tink_common.pis.view

import app.payments.accounts.Product
import android.content.Intent
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.payments2.PisProviderInfo
import app.ui6.FragmentType

/** Handles a provider picked from the Tink PIS provider list. */
class ProviderSelectionHandler(private val fragment: TinkPisProvidersFragment) : (PisProviderInfo) -> Unit {
    override fun invoke(provider: PisProviderInfo) {
        // Missing arguments or a missing flag both count as false, so starting the payment
        // activity is the default branch.
        val isFromProductList = fragment.arguments?.getBoolean("tink_pis_from_productlist") == true
        if (isFromProductList) {

            val result = bundleOf("tink_pis_provider_name" to provider)

            // Only a listener registered for this key on the parent fragment manager receives the
            // provider; it is stored under the same key name that the other branch uses as an
            // intent extra.
            fragment.parentFragmentManager.setFragmentResult("tink_pis_provider_result", result)
        } else {
            val data = Reservation(Reservation.Builder().apply {
                kind = PaymentType.OWN_TRANSFER
                // The image stays null when the fragment has no arguments or no product is stored
                // under that key.
                image = fragment.arguments?.let {
                    BundleCompat.getParcelable(it, "tink_pis_to_product", Product::class.java)
                }
            })

            val intent = Intent(
                fragment.requireContext(),
                FragmentType.PAYMENT_ACTIVITY.activityClass()
            ).apply {
                putExtra("EXTRA_PAYMENT_DATA", data)
                putExtra("EXTRA_TRANSFER_FROM_OTHER_BANK", true)
                putExtra("tink_pis_provider_name", provider)
            }
            fragment.startActivity(intent)
        }

        // Runs after both branches, so the providers screen leaves the back stack whether a result
        // was posted or an activity was started.
        fragment.parentFragmentManager.popBackStack()
    }


}
