/*
 * Copies a blob URL from the page's WebView back to native code as a base64 data URL. Running it
 * sets the fragment's download helper: the content disposition becomes the title and the MIME type
 * becomes the type override. It then evaluates a script that fetches the blob with XMLHttpRequest,
 * reads it with FileReader and passes the result to the page's DownloadHelper bridge. If the
 * fragment has no download helper or no WebView, nothing happens.
 */
package app.calvafen

import android.webkit.WebView
import nb.features.microwebapps.view.CalvaFenFragment
import org.json.JSONObject

class BlobDownloadScript(
    val fragment: CalvaFenFragment,
    val blobUrl: String,
    val mimeType: String,
    val contentDisposition: String,
) : Runnable {

    override fun run() {
        val dh = fragment.downloadHelper

        if (dh != null) {
            val web: WebView? = fragment.webView

            if (web != null) {
                // Title and type are set before the script is evaluated, so they are already in
                // place when the asynchronous bridge call arrives.
                dh.title  = contentDisposition
                dh.typeOverride = mimeType

                // Reads the blob in the page and hands it back as base64 through the DownloadHelper bridge
                val script = "javascript: (() => {" +
                    "async function getBase64StringFromBlobUrl() {" +
                    "const xhr = new XMLHttpRequest();" +
                    "xhr.open('GET', " + JSONObject.quote(blobUrl) + ", true);" +
                    "xhr.setRequestHeader('Content-type', '*/*');" +
                    "xhr.responseType = 'blob';" +
                    "xhr.onload = () => {" +
                    "if (xhr.status === 200) {" +
                    "const blobResponse = xhr.response;" +
                    "const fileReaderInstance = new FileReader();" +
                    "fileReaderInstance.readAsDataURL(blobResponse);" +
                    "fileReaderInstance.onloadend = () => {" +
                    "const base64data = fileReaderInstance.result;" +
                    "DownloadHelper.processBase64Data(base64data);" +
                    "}}};" +
                    "xhr.send();}" +
                    "getBase64StringFromBlobUrl();" +
                    "}) ()"

                // JSONObject.quote embeds the blob URL as a quoted, escaped string literal. The
                // null callback discards the script's own result. Data returns only through the
                // bridge, and only when the request ends with status 200.
                web.evaluateJavascript(script, null)
            }
        }
    }
}
