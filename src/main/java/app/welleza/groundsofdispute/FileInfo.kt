package app.welleza.groundsofdispute

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * File metadata.
 *
 * @property name File name.
 * @property size File size in bytes.
 * @property mimeType MIME type.
 */
@Parcelize
data class FileInfo(val name: String,
                    val size: Long,
                    val mimeType: String) : Parcelable
