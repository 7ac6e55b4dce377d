/*
 * A Parcelable, kotlinx-serializable agreement record; as an ActionCallback, its perform() only
 * runs Preconditions.requireField on status and type, the two non-nullable fields, and changes no
 * state.
 */
package agreement3

import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("nb.features.savings.model.agreements.Agreement")
data class Agreement(
  @SerialName("application_mode") val applicationMode: ApplicationMode?,
  val description: List<DescriptionPart>?,
  val name: String?,
  @SerialName("signature_id") val signatureId: String?,
  val status: AgreementStatus,
  val type: AgreementType
) : Parcelable, ActionCallback {
  override fun perform() {
    Preconditions.requireField(status, "status")
    Preconditions.requireField(type, "type")
  }
}
