/*
 * Turns a tap in the attachment source list into a call to the field's onDocumentSourceClicked,
 * then closes the dialog.
 */
package app.callbacks3

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import nb.features.welleza.ui.groundsofdispute.AttachmentField

class AttachmentSourceClickListener(val field: AttachmentField, private val dialogBuilder: AlertDialog.Builder) : DialogInterface.OnClickListener {

    override fun onClick(p0: DialogInterface, p1: Int) {
        val context = dialogBuilder.context
        // p1 is the tapped row index into the same sourcesFor list that built the rows.
        field.onDocumentSourceClicked.invoke(AttachmentField.Source.sourcesFor(context)[p1])
        p0.dismiss()
    }
}
