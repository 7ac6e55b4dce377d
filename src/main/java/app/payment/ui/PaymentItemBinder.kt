package app.payment.ui

import actions.ViewHolderAction
import adapter.AdapterItem
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import app.debug.SystemUtils
import cards.CardsFragment
import clicks.ViewClicks
import homeitems.HomeItem
import homeitems.HomeItemViewHolder
import http.HttpClientProvider
import http.HttpClientSource
import app.ui.callbacks.ItemClickAction
import nb.features.home.view.HomeFragment
import org.koin.android.ext.android.get
import productcard.ProductCardItem
import productcard.ProductCardViewHolder
import productcard.ProductCardWebViewClient
import webviews.WebViewSetup

/**
 * viewType picks the branch: 0 for payment-type rows, 1 for product cards, anything else for home
 * items. host must be that branch's fragment type.
 */
class PaymentItemBinder(val host: BaseFragment, val viewType: Int) :
        SystemUtils() {

    override fun onResult(adapterItem: AdapterItem<*>, itemModel: Any?) {

        when (viewType) {

            0 -> {

                itemModel as PaymentTypeItem

                ViewClicks.setClickAction(
                        adapterItem.itemView,
                        SelectPaymentTypeAction(host as PaymentTypeFragment, itemModel)
                )
            }

            1 -> {

                adapterItem as ProductCardViewHolder
                itemModel as ProductCardItem

                with(host as CardsFragment) {
                    // A detached fragment has no activity, so binding stops here and the card
                    // stays unconfigured.
                    val activity = activity ?: return
                    val newOrientation = resources.configuration.orientation
                    val clientProvider = get<HttpClientSource>() as HttpClientProvider

                    adapterItem.activity = activity
                    with(adapterItem) {
                        WebViewSetup.prepare(webView)
                        webView.settings.javaScriptEnabled = true
                        // Page scripts see the view holder itself as "ProductCard". This only
                        // works because JavaScript is enabled on the line above.
                        webView.addJavascriptInterface(this, "ProductCard")
                        webView.webViewClient = ProductCardWebViewClient(
                                activity,
                                itemView.context,
                                clientProvider,
                                ViewHolderAction(1, this)
                        )

                        // Set the height of the WebView last and only if necessary
                        val currentOrientation = productHighlight.orientation
                        // The orientation is stored before the check, so the next bind compares
                        // against this one.
                        productHighlight.orientation = newOrientation
                        // The cached height is reused only if it is nonzero and was measured in
                        // this orientation, or if no orientation was recorded yet (0). Otherwise
                        // the page sizes the WebView itself.
                        if ((currentOrientation == 0 || currentOrientation == newOrientation) &&
                                productHighlight.height != 0) {
                            webView.layoutParams = RecyclerView.LayoutParams(
                                    RecyclerView.LayoutParams.MATCH_PARENT,
                                    productHighlight.height
                            )
                        }
                    }
                }
            }

            else -> {

                adapterItem as HomeItemViewHolder
                itemModel as HomeItem

                if (itemModel.enableSelection) {
                    adapterItem.bindClickListener(
                            ItemClickAction(1, host as HomeFragment, itemModel)
                    )
                } else {
                    // Passing null clears a listener left behind by a recycled holder that was
                    // selectable.
                    adapterItem.bindClickListener(null)
                }
            }
        }
    }
}
