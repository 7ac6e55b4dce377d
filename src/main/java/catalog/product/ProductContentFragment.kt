/*
 * Shows one content item's HTML in a WebView. The item's title becomes the app bar subtitle, and
 * the body is wrapped in a page template that loads stylesheets and table scripts. The app bar
 * view model, the link handler and the content item are all resolved lazily. onViewCreated depends
 * on the binding made in onCreateView, and onDestroyView releases it. Links are routed through a
 * PdfLinkWebViewClient built with the link handler and a dismiss callback.
 */
package catalog.product

import B0.q0_2
import androidx.fragment.app.Fragment
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import app.appbar.AppBarViewModel
import app.list.binding.ProductContentBinding
import app.ui.util.LocaleContextUtils
import catalog.ContentItem
import app.pdf.PdfLinkWebViewClient
import dialogs.DismissCallback
import app.cache.task.ResponseClientListener
import nb.common.config.AppVariant
import nb.features.catalog.R
import app.actions.CallbackInvoker as CacheWrapper
import webview.WebViewConfigurator
import androidx.viewbinding.ViewBindings

class ProductContentFragment : Fragment() {

    /**
     * Resolved on first use in onViewCreated, under synchronized lazy mode.
     */
    private val linkHandler: Lazy<ResponseClientListener>

    /**
     * Looked up against the activity's view model store and creation extras rather than the
     * fragment's own. The unsynchronized lazy mode means it is read only from the main-thread
     * lifecycle callbacks.
     */
    private val toolbarController: Lazy<AppBarViewModel>

    private val contentItemLazy: Lazy<ContentItem>

    /**
     * Valid only between onCreateView and onDestroyView; its root and container are the same
     * FrameLayout.
     */
    private var binding: ProductContentBinding? = null

    init {
        this.toolbarController = lazy(LazyThreadSafetyMode.NONE) {
            val viewModelContext = requireActivity()
            val viewModelStore = viewModelContext.viewModelStore
            val defaultViewModelCreationExtras = viewModelContext.defaultViewModelCreationExtras
            val koinScope = q0_2.b(this)
            Fr.b_2.a(AppBarViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, koinScope, null) as AppBarViewModel
        }
        val obj = LazyThreadSafetyMode.SYNCHRONIZED
        this.linkHandler = lazy(obj) {
            val requireView = q0_2.b(this)
            requireView.b(ResponseClientListener::class, null, null) as ResponseClientListener
        }
        this.contentItemLazy = lazy(CacheWrapper(13, this)) as Lazy<ContentItem>
    }

    /**
     * Order matters here. The app bar is reset before the subtitle and back button are set, and
     * the WebView client and settings are in place before the content loads.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        val appBar = this@ProductContentFragment.toolbarController.value
        appBar.clearFlagState()
        val contentItem = this@ProductContentFragment.contentItemLazy.value
        val subtitle = contentItem.title
        // A null title leaves the subtitle untouched, after clearFlagState has already run.
        if (subtitle != null) {
            appBar.setSubtitle(subtitle)
        }
        appBar.showBackButton()
        val binding = requireNotNull(this@ProductContentFragment.binding)
        val webView = binding.webView
        WebViewConfigurator.configure(webView)
        // Needed for the jQuery and table scripts that the page template appends after the
        // content.
        webView.settings.javaScriptEnabled = true
        val requireActivity = this@ProductContentFragment.requireActivity()
        val nestedScrollFunction = this@ProductContentFragment.requireContext()
        val linkHandler = this@ProductContentFragment.linkHandler.value
        val nestedScrollFunction2 = DismissCallback(6, this@ProductContentFragment)
        webView.setWebViewClient(PdfLinkWebViewClient(requireActivity, nestedScrollFunction, linkHandler, nestedScrollFunction2))
        // The template's inline script calls stackable on each table whose header row has more
        // than two cells. A two-column table stays as it is.
        val str2 = this@ProductContentFragment.contentItemLazy.value.content
        // Wraps the product HTML in the catalog page template with its styles and table scripts.
        webView.loadDataWithBaseURL("file:///android_res/raw/", "<html><head>\n<link href=\"res://com.cydalia.nb/raw/catalog_v2.css\" type=\"text/css\" rel=\"stylesheet\"/>\n<link href=\"res://nb.common.uitoolkit/raw/theme.css\" type=\"text/css\" rel=\"stylesheet\"/>\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/><meta name=\"format-detection\" content=\"telephone=no\"></head><body><div class=\"modal\">" + str2 + "</div><script src=\"file:///android_asset/js/jquery-3.6.3.min.js\" type=\"text/javascript\"></script>\n<script src=\"file:///android_asset/js/stacktable.min.js\" type=\"text/javascript\"></script>\n<script>$('table thead tr').each(function(i, e) { if( $(e).children().length > 2 ) { $(e).parent('table').stackable(); } });</script></body></html>", "text/html", "utf-8", null)
        // Fully transparent, so the fragment's own background shows behind the page.
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0))
    }

    /**
     * Throws a NullPointerException naming the WebView id when the layout lacks it, so
     * onViewCreated can rely on the binding.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val frameLayout = layoutInflater.inflate(R.layout.catalog_product_content, viewGroup, false)
        val findView = ViewBindings.findChildViewById(frameLayout, R.id.catalog_product_content_webview) as WebView?
        if (findView != null) {
            val frameLayout2 = frameLayout as FrameLayout
            this.binding = ProductContentBinding(frameLayout2, findView, frameLayout2)
            return frameLayout2
        }

        val resourceName = frameLayout.getResources().getResourceName(R.id.catalog_product_content_webview)
        val message = "Missing required view with ID: ".plus(resourceName)
        throw NullPointerException(message)
    }

    /**
     * Reapplies the app variant's locale to the context before the fragment is destroyed.
     */
    override fun onDestroy() {
        val requireContext = requireContext()
        LocaleContextUtils.applyVariantLocale(requireContext, q0_2.b(this).b(AppVariant::class, null, null) as AppVariant)
        super.onDestroy()
    }

    override fun onDestroyView() {
        this.binding = null
        super.onDestroyView()
    }
}
