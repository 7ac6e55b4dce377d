/*
 * Handles the result of saving a PDF by opening it in an external viewer. On success the file is
 * exposed through a FileProvider and opened with a VIEW intent. The optional callback receives
 * null when the intent is launched. It receives "failed_to_open_pdf" when saving fails or no app
 * can handle the intent, and the fragment then shows the matching message.
 */
package app.calvafen

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.ui.callbacks3.CallbackDispatcher
import app.download.FileSaver
import java.io.File
import faq.model.common.uitoolkit.R
import nb.features.microwebapps.view.CalvaFenFragment

class PdfOpenCallback(val context: Context, val fragment: CalvaFenFragment, val failureCallback: CallbackDispatcher?) : FileSaver.SaveListener {

    override fun onSaveFailed() {
        val f = failureCallback

        if (f != null) {
            f.invoke("failed_to_open_pdf")
        }

        fragment.setProgress(R.string.MWA_File_Saving_Failed)
    }

    override fun onSaveSucceeded(fileToWrite: File?) {
        val ctx = context
        val s = ctx.getPackageName()
        val s1 = s + ".files"

        // requireNotNull throws if success is reported with a null file. The authority is the
        // package name plus ".files", e.g. app.x gives app.x.files.
        val p1 = FileProvider.getUriForFile(ctx, s1, requireNotNull(fileToWrite))

        val i2 = Intent("android.intent.action.VIEW")
        i2.setData(p1)
        i2.setFlags(268435459)

        val callback = failureCallback

        try {
            fragment.launchIntent(i2)
            if (callback != null) {
                callback.invoke(null)
                return
            }
        } catch (e: ActivityNotFoundException) {
            if (callback != null)
                callback.invoke("failed_to_open_pdf")

            fragment.setProgress(R.string.savings_pdfviewer_missing)
        }
    }
}
