/*
 * A phone number from JSON, held as a country code and a number.
 */
package app.enrolment3

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class PhoneNumber : ActionCallback {
  @SerializedName("country_code")
  private lateinit var countryCode: String

  @SerializedName("phone_number")
  private lateinit var phoneNumber: String

  /**
   * Joins the two with a space and adds + unless the country code already has one: "1" and "2345"
   * give "+1 2345", and "+1" also gives "+1 2345".
   */
  val fullNumber: String
    get() {
      val fullNumber = "$countryCode $phoneNumber"
      if (!fullNumber.startsWith("+")) {
        return "+$fullNumber"
      }
      return fullNumber
    }

  override fun perform() {
    Objects.requireNonNull(countryCode)
    Objects.requireNonNull(phoneNumber)
  }
}
