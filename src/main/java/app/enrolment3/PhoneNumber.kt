package app.enrolment3

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

class PhoneNumber : ActionCallback {
  @b_2("country_code")
  private lateinit var countryCode: String

  @b_2("phone_number")
  private lateinit var phoneNumber: String

  val fullNumber: String
    get() {
      val fullNumber = "$countryCode $phoneNumber"
      // Adds a missing leading plus: country code "1" and number "5550100" give "+1 5550100".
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
