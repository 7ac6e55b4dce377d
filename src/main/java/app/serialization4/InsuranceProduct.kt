/*
 * Carries an insurance product as serializable, parcelable data that also works as an action
 * callback, handing the action on to its coverages.
 */
package app.serialization4

import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.insurance.model.InsuranceProduct")
@Parcelize
data class InsuranceProduct(
  val coverages: List<Coverage>?,
  val productName: String,
  val id: String?
): ActionCallback, Parcelable {
  override fun perform() {
    Preconditions.assertNotNull(productName, "productName")
    // A null coverage list is skipped without error.
    coverages?.forEach { it.perform() }
  }
}
