package app.calvafen

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import app.ui6.FragmentType
import nb.features.microwebapps.view.CalvaFenFragment
import navigation.WebAppLauncher

/**
 * The page's [NativeBridge] of a [CalvaFenFragment]. The web view calls it on a background thread,
 * so each hook runs on the main thread through the fragment.
 */
class CalvaFenNativeBridge(private val fragment: CalvaFenFragment) : NativeBridge() {

    override fun onCloseWebView() = fragment.postToUi { fragment.closeView() }

    /** Another web app: in its own full-screen activity when it is modal ("true"), else under the tab bar. */
    override fun onNavigationToMwa(url: String?, modalView: String?) = fragment.postToUi {
        WebAppLauncher.launch(fragment.requireContext(), bundleOf("baseurl" to url), modalView.toBoolean())
    }

    override fun onNavigationToSso(url: String?, ssoParam: String?) = fragment.postToUi {
        url?.let { fragment.openLink(it) }
    }

    override fun onNavigationToUrl(url: String?) = fragment.postToUi {
        url?.let { CalvaFenFragment.handleUrlNavigation(fragment, Uri.parse(it)) }
    }

    override fun onOpenPdf(url: String?, title: String?) = fragment.postToUi {
        url?.let { fragment.downloadPdf(it, title, "application/pdf") }
    }

    /** The signing screen for the order, as the other screens open it (the order under "signable"). */
    override fun onStartSigning(signingId: String) = fragment.postToUi {
        fragment.lastSigningId = signingId
        fragment.launchIntent(
            Intent(fragment.requireContext(), FragmentType.SIGNING_ACTIVITY.activityClass())
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra("signable", signingId)
        )
    }

    override fun onShowWebView() = fragment.postToUi { fragment.setLoading(false) }

    override fun onOpenPdfFromNdf(url: String, title: String) = fragment.postToUi {
        fragment.downloadPdf(url, title, "application/pdf")
    }
}
