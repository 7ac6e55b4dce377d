/*
 * Intercepts web view navigation so that HTTPS links containing ".pdf" are downloaded and opened
 * in an external PDF viewer, while other links go to the parent client. openPdf downloads with a
 * client chosen by host and passes this class as the save listener. On success the file is shared
 * through a FileProvider and a viewer is started; a failed save or a missing viewer runs the
 * dismiss action.
 */
package app.pdf

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import app.download.FileDownloader
import app.download.FileSaver
import app.cache.task.ClientProvider
import java.io.File
import java.util.Locale
import webview.NavigationWebViewClient

open class PdfLinkWebViewClient(
  val activity: FragmentActivity,
  private val activityContext: Context,
  private val clientProvider: ClientProvider,
  private val onDismiss: Runnable?
) : NavigationWebViewClient(activityContext, onDismiss), FileSaver.SaveListener {

  /** What runs when the screen is done with the link (the dismiss action), or null. */
  val finishAction: Runnable?
    get() = onDismiss

  @Suppress("OverridingDeprecatedMember")
  @Deprecated("Deprecated in Java")
  override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
    if (isPdfUri(url.toUri())) {
      openPdf(url.toUri())
    } else {
      super.shouldOverrideUrlLoading(view, url)
    }
    // Both overloads return true for every URL, so the WebView never loads anything itself, and
    // the parent's result is ignored.
    return true // Our app take care of URL loading.
  }

  override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
    if (isPdfUri(request.url)) {
      openPdf(request.url)
    } else {
      super.shouldOverrideUrlLoading(view, request)
    }
    return true // Our app take care of URL loading.
  }

  private fun isPdfUri(uri: Uri?): Boolean {
    return (uri != null) && (uri.scheme == "https") && uri.toString().lowercase(Locale.ROOT)
        .contains(".pdf")
  }

  override fun onSaveFailed() {
    onDismiss?.run()
  }

  fun openPdf(uri: Uri) {
    val client = clientProvider.getClient(
      uri.host
    )
    val downloader = FileDownloader(
      activityContext, client, this, null, null
    )
    // A URI with no path segments is saved as "filename.pdf".
    downloader.download(uri.toString(), uri.lastPathSegment ?: "filename.pdf")
  }

  override fun onSaveSucceeded(fileToWrite: File?) {
    val intent = Intent(Intent.ACTION_VIEW)
    val uri = FileProvider.getUriForFile(
      activityContext,
      activityContext.packageName + ".files",
      requireNotNull(fileToWrite)
    )
    intent.setDataAndType(uri, "application/pdf")
    // Lets the viewer read and write the content URI.
    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
    try {
      activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      onDismiss?.run()
      return
    }
  }
}
