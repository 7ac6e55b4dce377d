package app.serialization4

import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.serialization.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The insurance overview: the user's products, where the data came from ([source]) and when it was
 * last fetched from the insurer ([lastUpdated]).
 */
@Serializable
@SerialName("nb.features.insurance.model.Insurances")
@Parcelize
data class Insurances(
  val products: List<InsuranceProduct>?,
  val source: InsurancesSource?,
  @Serializable(with = LocalDateTimeSerializer::class)
  val lastUpdated: LocalDateTime?,
) : ActionCallback, Parcelable {

  /** A null product list is allowed; each product given is checked. */
  override fun perform() {
    products?.forEach { it.perform() }
  }

  /** CACHED data was stored recently; OBSOLETE data is older than the insurer's update period. */
  @Serializable
  enum class InsurancesSource {
    CACHED,
    OBSOLETE,
  }
}
