package app.enrolment3

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

/**
 * Fields default to empty strings, not null, when left unset.
 */
class Address: ActionCallback {
  @b_2("care_of")
  private val careOf: String = ""

  @b_2("street_address")
  val streetAddress: String = ""

  @b_2("additional_address")
  val additionalAddress: String = ""

  @b_2("city")
  val city: String = ""

  @b_2("postal_code")
  val postalCode: String = ""

  @b_2("country_code")
  private val countryCode: String = ""

  /**
   * careOf and additionalAddress are left out of these checks.
   */
  override fun perform() {
    Objects.requireNonNull(streetAddress)
    Objects.requireNonNull(city)
    Objects.requireNonNull(postalCode)
    Objects.requireNonNull(countryCode)
  }
}
