/*
 * The same kind-dispatch pattern applies: kinds 0 to 3 have branches, any other kind handles the
 * loan details button, and target is cast per branch. Depending on kind, a click closes a status
 * sticker through its callback, or logs and shows the scanner's error view. Other kinds launch
 * another installed app, reload catalog categories, or open loan details with arguments copied
 * from the current fragment.
 */
package app.ui2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.ocr.recognition.PaymentScanPresenter
import app.payment4.PaymentScannerFragment
import app.productstore.ProductStoreViewModel
import app.ui6.FragmentType
import com.cydalia.ncc.NccStatus
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.app_promotion.AppPromotionFragment
import nb.features.catalog.view.CatalogFragment
import tink.product.ui.LoanDetailsFragment2

class ButtonClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val sticker = target as NccStatus
                // onCloseClicked is optional; with no callback set, the click does nothing.
                sticker.onCloseClicked?.invoke(sticker)
            }
            1 -> {
                val fragment = target as PaymentScannerFragment
                Analytics.trackInteraction("Input-virtual-barcode", InteractionEvent.ComponentType.BUTTON, null)
                (fragment.presenter as PaymentScanPresenter?)!!.view().showError()
            }
            2 -> {
                val fragment = target as AppPromotionFragment
                try {
                    // The package name comes from titleLazy. getLaunchIntentForPackage returns
                    // null when that package has no launch activity, and then nothing starts.
                    val intent = fragment.requireActivity().packageManager.getLaunchIntentForPackage(fragment.titleLazy.value!!)
                    if (intent != null) {
                        // FLAG_ACTIVITY_NEW_TASK starts the other app's activity as the root of a
                        // new task instead of on this app's task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        fragment.requireActivity().startActivity(intent)
                    }
                } catch (e: ActivityNotFoundException) {
                    // A missing activity is caught here, so the click ends without a visible
                    // result.
                    e.toString()
                }
            }
            3 -> {
                val fragment = target as CatalogFragment
                (fragment.presenter as ProductStoreViewModel)!!.loadCategories()
            }
            else -> {
                val fragment = target as LoanDetailsFragment2
                // The product name is checked before anything is built. Both name and id must be
                // present, or an IllegalArgumentException is thrown and the screen stays
                // unchanged.
                if (fragment.arguments == null || fragment.arguments!!.getString("tink_product_name") == null) {
                    throw IllegalArgumentException("Missing product name")
                } else {
                    val fragmentType = FragmentType.TINK_LOAN_DETAILS_FRAGMENT
                    val detailsFragment = fragmentType.create()
                    val args = Bundle()
                    // The id is read under tink_extra_product_id but passed on under
                    // tink_product_id, while the name keeps the same key.
                    val productId = fragment.arguments?.getString("tink_extra_product_id")
                    if (productId == null) {
                        throw IllegalArgumentException("Missing product id")
                    } else {
                        args.putString("tink_product_id", productId)
                        val loanName = fragment.arguments?.getString("tink_product_name")
                        if (loanName == null) {
                            throw IllegalArgumentException("Missing product name")
                        }
                        args.putString("tink_product_name", loanName)
                        // is_using_new_view is always true for details screens opened from here.
                        args.putBoolean("is_using_new_view", true)
                        detailsFragment.arguments = args
                        FragmentTransactions.replaceFragmentAndCommit(fragment.requireActivity().supportFragmentManager, detailsFragment)
                    }
                }
            }
        }
    }
}
