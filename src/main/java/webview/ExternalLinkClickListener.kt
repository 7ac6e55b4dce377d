/*
 * Dialog button listener that opens the uri with an ACTION_VIEW intent from the client's context;
 * if no activity handles it, the client's fallback runs when one is set.
 */
package webview

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class ExternalLinkClickListener(private val client: NavigationWebViewClient, private val uri: Uri) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val uriString = uri.toString()
        client.dialog.value.isShowing

        try {
            client.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (_: ActivityNotFoundException) {
            client.fallback?.run()
        }
    }
}
