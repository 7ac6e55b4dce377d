/*
 * Launches the activity that attaches a picture or document to one grounds-of-dispute item. The
 * gallery and document sources use the fragment's picker intents. The camera source first waits
 * for a permission result, then points the capture at a new file exposed through a FileProvider.
 * Before launching, the item id and any output URI are stored in the form view model's saved state
 * so the result handler can match them.
 */
package nb.features.welleza.ui.groundsofdispute

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import app.callbacks3.AttachmentRequest
import app.callbacks3.TimestampFormats
import app.welleza.groundsofdispute.GroundsOfDisputeItem
import app.permissions2.PermissionFragment
import java.io.File
import java.time.LocalDateTime

suspend fun imageCaptureCoroutine(
    source: AttachmentField.Source,
    fragment: GroundsOfDisputeFormFragment,
    item: GroundsOfDisputeItem
) {
    val intent = when(source) {
        AttachmentField.Source.GALLERY -> GroundsOfDisputeFormFragment.imagePickIntent
        AttachmentField.Source.CAMERA -> {
            (Intent(MediaStore.ACTION_IMAGE_CAPTURE)).apply {
                val requireActivity = fragment.requireActivity()
                val permissions = arrayOf(Manifest.permission.CAMERA)
                // A headless fragment asks for the permissions and reports whether they were granted
                val permissionFragment = PermissionFragment()
                // commitNow attaches the fragment synchronously, so it is in place before
                // permissions are requested on it.
                requireActivity.supportFragmentManager.beginTransaction()
                    .add(permissionFragment, "PERM_FRAG_TAG")
                    .commitNow()
                permissionFragment.requestPermissions(permissions, 8551)
                val granted = permissionFragment.tracker.await()
                if (!granted) {
                    // Because apply is inline, this returns from the whole function, so a denial
                    // neither stores a request nor launches anything.
                    return
                }
                val context = fragment.requireContext()
                val now = TimestampFormats.timestampFormatter.format(LocalDateTime.now())
                // The file name comes from the current time through the shared timestamp
                // formatter, under the app's private files directory.
                val photoFile: File = File(context.filesDir, "Image_${now}.jpg")
                // The authority must match a FileProvider declared for this package, otherwise
                // getUriForFile throws.
                val photoURI: Uri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.files",
                    photoFile
                )

                putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            }
        }
        AttachmentField.Source.DOCUMENT ->  GroundsOfDisputeFormFragment.documentPickIntent
    }
    val extras = intent.extras
    // Reading the output URI back yields the camera file's URI, and an intent without extras
    // yields null.
    val uri = if (extras != null) BundleCompat.getParcelable(extras, MediaStore.EXTRA_OUTPUT, Uri::class.java) else null
    fragment.formViewModel.savedStateHandle["activity_request"] = AttachmentRequest(item.id, uri)
    fragment.startActivityForResult(intent, 100)
}
