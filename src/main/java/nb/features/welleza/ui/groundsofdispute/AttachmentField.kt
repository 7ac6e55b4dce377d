package nb.features.welleza.ui.groundsofdispute

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.disputes.binding.GroundsOfDisputeAttachmentInputBinding
import nb.features.welleza.R

/**
 * An attachment question of the grounds-of-dispute form. The add button asks for a [Source]; the
 * chosen one goes to [onDocumentSourceClicked].
 */
class AttachmentField(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout(context, attrs) {

    val binding: GroundsOfDisputeAttachmentInputBinding =
        GroundsOfDisputeAttachmentInputBinding.inflate(LayoutInflater.from(context), this, true)

    /** Receives the source picked for a new attachment. */
    var onDocumentSourceClicked: (Source) -> Unit = {}

    /** Where a new attachment comes from; [titleRes] labels it in the picker. */
    enum class Source(@StringRes val titleRes: Int) {
        GALLERY(R.string.Cards_Household_Dispute_Attachment_Gallery),
        CAMERA(R.string.Cards_Household_Dispute_Attachment_Camera),
        DOCUMENT(R.string.Cards_Household_Dispute_Attachment_Document);

        companion object {
            /** The sources this device offers, in picker order; the camera only when there is one. */
            @JvmStatic
            fun sourcesFor(context: Context): List<Source> =
                entries.filter {
                    it != CAMERA || context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
