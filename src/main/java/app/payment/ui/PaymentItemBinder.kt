/*
 * Attaches row behaviour for three different lists, each selected by viewType. It casts the
 * holder, the model and the host to the types of that branch, so any mismatch fails with a
 * ClassCastException. Payment-type rows get a click action. Highlight rows get a configured
 * WebView that also keeps the page's height across rebinds. Product rows get a toggle listener
 * only when they are selectable.
 */
package app.payment.ui

import adapter.AdapterItem
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.cache.task.ClientProvider
import app.debug.SystemUtils
import app.insurance.ui.PendingAction
import app.productcard.HighlightWebHolder
import app.productcard.ProductHighlight
import app.productcard.ProductWebViewClient
import app.transactionlist.ProductItem
import app.transactionlist.ProductItemViewHolder
import catalog.product.CatalogProductFragment
import clicks.ViewClicks
import listeners.OnProductClickListener
import nb.features.home.view.ProductsPersonaliseFragment
import org.koin.android.ext.android.get
import webview.WebViewConfigurator

/**
 * viewType picks the branch: 0 for payment-type rows, 1 for a catalog product's highlight (web)
 * rows, anything else for the product rows of the products personalisation list. host must be
 * that branch's fragment type.
 */
class PaymentItemBinder(val host: Fragment, val viewType: Int) :
        SystemUtils() {

    override fun onResult(adapterItem: AdapterItem<*>, itemModel: Any?) {

        when (viewType) {

            0 -> {

                // The click action keeps this item, so a tap reports the type of the row that was
                // tapped.
                itemModel as PaymentTypeItem

                ViewClicks.setClickAction(
                        adapterItem.itemView,
                        SelectPaymentTypeAction(host as PaymentTypeFragment, itemModel)
                )
            }

            1 -> {

                adapterItem as HighlightWebHolder
                itemModel as ProductHighlight

                with(host as CatalogProductFragment) {
                    // If the fragment is no longer attached to an activity, the row is left
                    // unconfigured.
                    val activity = activity ?: return
                    val newOrientation = resources.configuration.orientation
                    val clientProvider = get<ClientProvider>()

                    // The holder receives the activity before the WebView client is built, so the
                    // holder's own code can use it.
                    adapterItem.activity = activity
                    with(adapterItem) {
                        WebViewConfigurator.configure(webView)
                        webView.settings.javaScriptEnabled = true
                        // The holder itself is exposed to page scripts under the name ProductCard,
                        // which is why JavaScript must be enabled on the line before.
                        webView.addJavascriptInterface(this, "ProductCard")
                        // A page that fails to open shows the default error on the row.
                        webView.webViewClient = ProductWebViewClient(
                                activity,
                                itemView.context,
                                clientProvider,
                                PendingAction(1, this)
                        )

                        // Set the height of the WebView last and only if necessary
                        val currentOrientation = productHighlight.orientation
                        // The orientation is recorded before the check, which then uses the
                        // previously stored value.
                        productHighlight.orientation = newOrientation
                        // 0 is Configuration.ORIENTATION_UNDEFINED, meaning no orientation was
                        // stored yet. For example, a stored portrait (1) with a new portrait keeps
                        // the saved height. A stored portrait with a new landscape (2) skips it,
                        // so a height measured for the other width is not reused. A height of 0 is
                        // never applied.
                        if ((currentOrientation == 0 || currentOrientation == newOrientation) &&
                                productHighlight.height != 0) {
                            // Width fills the row, and the height is the stored pixel value.
                            webView.layoutParams = RecyclerView.LayoutParams(
                                    RecyclerView.LayoutParams.MATCH_PARENT,
                                    productHighlight.height
                            )
                        }
                    }
                }
            }

            else -> {

                adapterItem as ProductItemViewHolder
                itemModel as ProductItem

                // Only selectable rows need the host, so ProductsPersonaliseFragment is cast only
                // in this branch.
                if (itemModel.enableSelection) {
                    // A selectable row toggles its product in the personalised list.
                    val fragment = host as ProductsPersonaliseFragment
                    adapterItem.bindClickListener(
                            OnProductClickListener { fragment.presenter.onItemToggled(itemModel) }
                    )
                } else {
                    // A null listener is bound rather than skipping the call, so a holder reused
                    // from a selectable row does not keep that row's toggle.
                    adapterItem.bindClickListener(null)
                }
            }
        }
    }
}
