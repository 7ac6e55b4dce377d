/*
 * Downloads a document from the "url" argument behind a progress indicator, then hands the saved
 * file to an external PDF viewer. onViewCreated sets up the app bar and starts the download.
 * FileDownloader reports back through the FileSaver.SaveListener methods. On success a
 * FileProvider content URI is launched through viewerLauncher, whose result pops this screen. A
 * failed save or a missing viewer app shows a snackbar with a retry action. Factory.newInstance
 * builds the arguments the rest of the class reads.
 */
package faq.model.common.uitoolkit

import faq.model.common.uitoolkit.R as UiToolkitResources
import androidx.fragment.app.Fragment
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import app.appbar.AppBarViewModel
import app.cache.task.ClientProvider
import app.core.CompletionHandler
import app.download.FileDownloader
import app.download.FileSaver
import app.session2.NetworkUtils
import app.ui.binding2.IndicatorOverlayBinding
import app.ui.insets2.RetryAction
import app.ui.util.ErrorMessages
import com.google.android.material.snackbar.Snackbar
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.SnackbarBuilder
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import v2.BundleBuilder
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.viewbinding.ViewBindings
import java.io.File

class PdfViewerFragment : Fragment(), FileSaver.SaveListener {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val subtitle = arguments?.getString("title")
        // A null or empty "title" leaves the current app bar subtitle in place.
        if (!subtitle.isNullOrEmpty()) {
            viewModel.subtitle = subtitle
        }
        viewModel.clearFlagState()
        viewModel.showBackButton()
        // Runs each time the view is created, so coming back to this fragment from the back stack
        // downloads again.
        downloadDocument()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(UiToolkitResources.layout.common_loading_fragment, container, false)
        val progressBarId = UiToolkitResources.id.progress_bar
        // findChildViewById returns null when the layout has no progress_bar child, and the error
        // message then names the missing resource.
        val indicator = ViewBindings.findChildViewById<View>(root, progressBarId) as NccActivityIndicator?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(progressBarId)
            )
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        val layout = root as FrameLayout
        val layoutBinding = IndicatorOverlayBinding(layout, indicator)
        binding = layoutBinding
        return layout
    }

    override fun onDestroyView() {
        binding = null
        // The snackbar is dismissed with the view so it does not stay on screen after the view is
        // gone.
        snackbar?.dismiss()
        snackbar = null

        super.onDestroyView()
    }

    fun downloadDocument() {
        // Throws IllegalArgumentException when "url" is missing; "fileName" below has the same
        // rule.
        val url = requireNotNull(arguments?.getString("url"))
        val uri = Uri.parse(url)

        val context = requireContext()
        // The client is picked by the URI's host, through the provider set up by hostResolver.
        val authenticatingClient = hostResolver.getClient(uri.host)
        val downloader = FileDownloader(
            context,
            authenticatingClient,
            this,
            arguments?.getString("mimeType"),
            arguments?.getString("contentType")
        )

        // Needs a live view; calling this after onDestroyView throws.
        val layoutBinding = requireNotNull(binding)

        layoutBinding.progressIndicator.setIndicatorVisible(true)

        // This fragment is passed to the downloader as the SaveListener, so onSaveSucceeded or
        // onSaveFailed receives the outcome.
        downloader.download(
            uri.toString(),
            requireNotNull(arguments?.getString("fileName")),
            null,
            CompletionHandler(this)
        )
    }

    /**
     * The Activity Result API requires registration before the fragment reaches CREATED, which is
     * why this is a field initializer and not code in a callback.
     */
    val viewerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Returning from the viewer leaves this screen.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    fun showError(message: String?) {
        val layoutBinding = requireNotNull(binding)
        layoutBinding.progressIndicator.setIndicatorVisible(false)

        val snackbarBuilder = SnackbarBuilder(view, 0)
        snackbarBuilder.setAction(RetryAction(1, this))
        // When there is no network, the no-internet text is shown whatever message was passed;
        // otherwise message goes through getLocalizedError with error_default.
        snackbarBuilder.message = if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            getString(UiToolkitResources.string.error_no_internet_connection)
        } else {
            ErrorMessages.getLocalizedError(UiToolkitResources.string.error_default, requireContext(), message)
        }
        // Kept in a field so onDestroyView can dismiss it.
        snackbar = snackbarBuilder.build()
    }

    override fun onSaveFailed() {
        // A null binding means the view is already destroyed, so the failure is dropped instead of
        // letting showError throw.
        if (binding == null) return
        showError(null)
    }

    override fun onSaveSucceeded(fileToWrite: File?) {
        // If the fragment is detached, context is null and the saved file is not opened.
        val context = this.context ?: return

        val intent = Intent(Intent.ACTION_VIEW).apply {
            val uri = FileProvider.getUriForFile(
                context.applicationContext, "${context.packageName}.files", fileToWrite!!
            )
            setDataAndType(uri, "application/pdf")
            // The grant flags let the receiving viewer open the content URI without its own
            // storage permission.
            addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }

        try {
            viewerLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            showError(null)
        }
    }

    private val viewModel: AppBarViewModel by activityViewModel()

    var binding: IndicatorOverlayBinding? = null
    /**
     * Resolved from Koin on first use, with the "useAuthenticatingHttpClient" flag as a parameter.
     * A missing flag counts as false.
     */
    private val hostResolver: ClientProvider by lazy {
        get {
            parametersOf(arguments?.getBoolean("useAuthenticatingHttpClient") == true)
        }
    }
    var snackbar: Snackbar? = null

    public object Factory {
        /**
         * mimeType is always "application/pdf" and contentType is null; title may be null, and the
         * existing subtitle is then kept.
         */
        fun newInstance(
            url: String,
            title: String?,
            fileName: String,
            useAuthenticatingHttpClient: Boolean
        ): PdfViewerFragment {
            val f = PdfViewerFragment()
            f.arguments = (
                BundleBuilder.of(
                    "url" to url,
                    "title" to title,
                    "fileName" to fileName,
                    "useAuthenticatingHttpClient" to useAuthenticatingHttpClient,
                    "mimeType" to "application/pdf",
                    "contentType" to null
                )
            )
            return f
        }
    }
}
