/*
 * An enrolment draft from JSON whose errors list names the fields the server rejected. The email
 * and phoneNumber getters return null for a field named there, and result maps errors to a
 * DraftOutcome.
 */
package app.enrolment3

import app.callbacks4.ActionCallback
import enrolment.DraftOutcome
import com.google.gson.annotations.SerializedName
import java.util.Objects

class EnrolmentDraft : ActionCallback {
  @SerializedName("click_to_pay_available")
  private var melleNixAvailable: Boolean = false

  @SerializedName("full_name")
  var fullName: String? = null
  private set

  @SerializedName("email")
  var email: String? = null
    get() = if (errors?.contains("email") == true) {
      null
    } else {
      field
    }
    private set

  @SerializedName("phone")
  private var phone: PhoneNumber? = null

  @SerializedName("address")
  lateinit var address: Address
  private set

  @SerializedName("errors")
  var errors: List<String>? = null
  private set

  /**
   * Throws if the JSON had no address; phone is optional.
   */
  override fun perform() {
    errors?.forEach { Objects.requireNonNull(it) }
    address.perform()
    phone?.perform()
  }

  /**
   * Only errors outside email and phone_number block the draft: ["email"] gives DONE, ["email",
   * "age"] gives ERROR_AGE_REQUIREMENT_NOT_MET, ["city"] gives ERROR, and null or empty errors
   * give DONE.
   */
  val result: DraftOutcome
    get() {
      val hasErrors = errors != null && !errors.isNullOrEmpty()
      val errorsNotOnContactFields = errors != null && errors!!.any { !CONTACT_FIELDS.contains(it) }
      val hasErrorsNotOnContactFields = hasErrors && errorsNotOnContactFields
      if (hasErrorsNotOnContactFields) {
        val userAgeTooLow = errors?.contains("age") ?: false
        return if (userAgeTooLow) {
          DraftOutcome.ERROR_AGE_REQUIREMENT_NOT_MET
        } else {
          DraftOutcome.ERROR
        }
      }
      return DraftOutcome.DONE
    }

  val phoneNumber: String?
    get() = if (errors?.contains("phone_number") != true) phone?.fullNumber else null

  companion object {
    private val CONTACT_FIELDS = listOf("email", "phone_number")
  }
}
