/*
 * Takes a base64 data URL from page JavaScript, keeps its MIME type and body in the payload and
 * mimeType fields, and opens the system save-document picker through the launcher. The title and
 * typeOverride fields must be set before the call, because the picker's suggested file name and
 * type are read from them.
 */
package app.webview

import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResultLauncher

class DownloadBridge(downloadAndSaveBlobLauncher: ActivityResultLauncher<Intent>) {

    val launcher: ActivityResultLauncher<Intent> = downloadAndSaveBlobLauncher
    var payload = ""
    var mimeType = "*/*"
    var title: String? = null
    var typeOverride: String? = null

    @JavascriptInterface
    fun processBase64Data(base64Data: String) {
        // mimeType is assigned before the data: check, so rejected input still overwrites it. For
        // example, "data:application/pdf;base64,AAA" gives "application/pdf".
        mimeType = base64Data.substringBefore(";").substringAfter(":")
        if (!base64Data.startsWith("data:")) return
        payload = base64Data.replace("data:$mimeType;base64,", "")
        val titleLocal = title ?: "Document"
        // Any non-empty override forces the "pdf" extension. Otherwise the extension is the MIME
        // subtype, so "image/png" gives "png".
        val typeLocal = typeOverride?.takeIf(String::isNotEmpty)?.let { "pdf" } ?: mimeType.substringAfterLast("/")
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = typeOverride ?: mimeType
            putExtra(Intent.EXTRA_TITLE, "$titleLocal.$typeLocal")
            putExtra("android.provider.extra.INITIAL_URI", "downloads")
        }
        launcher.launch(intent)
    }
}
