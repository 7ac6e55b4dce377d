/*
 * Hands each download the WebView starts to the fragment's file save, passing only the URL.
 */
package app.calvafen

import android.webkit.DownloadListener
import nb.features.microwebapps.view.CalvaFenFragment

class WebAppDownloadListener(private val fragment: CalvaFenFragment) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // Requires a non-null url, because !! throws when it is null.
        fragment.startFileSave(url!!)
    }
}
