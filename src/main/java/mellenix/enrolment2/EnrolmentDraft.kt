/*
 * Models one enrolment draft read from JSON: capabilities, an availability flag, the lists of
 * fields in error or needing validation, and the person's name, email, phone and address. Those
 * two lists drive the derived answers. getValidationState and getIssue turn them into a draft
 * state and an issue, while getEmail, getPhoneNumber and getVerificationStatus hide or label
 * contact details depending on whether their field appears in either list. perform only checks the
 * three lateinit properties.
 */
package mellenix.enrolment2

import app.callbacks4.ActionCallback
import app.enrolment.IssueType
import app.payments.accounts.FormattedText
import enrolment.DraftState
import com.google.gson.annotations.SerializedName
import java.util.Objects

class EnrolmentDraft : ActionCallback {
    @SerializedName("capabilities")
    lateinit var capabilities: List<Capability>

    @SerializedName("click_to_pay_available")
    var melleNixAvailable: Boolean = false

    @SerializedName("errors")
    var errors: List<MissingField>? = null

    @SerializedName("validation_required")
    private var validationRequired: List<MissingField>? = null

    @SerializedName("full_name")
    lateinit var fullName: String

    @SerializedName("email")
    private var email: String? = null

    @SerializedName("phone")
    private var phone: PhoneNumber? = null

    @SerializedName("address")
    lateinit var address: Address

    /**
     * Reading a lateinit property that was never set throws, so this fails on a draft missing
     * capabilities, name or address.
     */
    override fun perform() {
        Objects.requireNonNull(capabilities)
        Objects.requireNonNull(fullName)
        Objects.requireNonNull(address)
    }

    /**
     * Only errors outside MissingField.ignorable count. With errors null or holding only ignorable
     * entries the state is DONE, and one other entry makes it ERROR.
     */
    fun getValidationState(): DraftState {
        return if (errors?.filterNot { it in MissingField.ignorable }
                ?.isNotEmpty() == true
        ) {
            DraftState.ERROR
        } else {
            DraftState.DONE
        }
    }

    /**
     * errors takes precedence over validationRequired and is not filtered for ignorable fields. So
     * a draft with one ignorable error and a field to verify reports UPDATE_MISSING_PROFILE_DATA.
     */
    fun getIssue(): IssueType {
        if (errors?.isNotEmpty() == true) {
            return IssueType.UPDATE_MISSING_PROFILE_DATA
        }
        if (validationRequired?.isNotEmpty() == true) {
            return IssueType.VERIFICATION_NEEDED
        }
        return IssueType.NO_ISSUES
    }

    /**
     * The stored email is returned only while errors does not name EMAIL; a null errors list
     * counts as no error.
     */
    fun getEmail(): String? = email.takeIf { errors?.contains(MissingField.EMAIL) != true }

    /**
     * Null when there is no phone or when errors names PHONE_NUMBER; otherwise the joined form
     * from PhoneNumber.
     */
    fun getPhoneNumber(): String? = phone?.fullPhoneNumber
        .takeIf { errors?.contains(MissingField.PHONE_NUMBER) != true }

    /**
     * A field needing validation is UNVERIFIED even if it is also in errors. A field in neither
     * list is VERIFIED, one only in errors gives null, and any status other than EMAIL or
     * PHONE_NUMBER gives null.
     */
    fun getVerificationStatus(status: MissingField): FormattedText? = when (status) {
        MissingField.EMAIL -> when {
            validationRequired?.contains(MissingField.EMAIL) == true -> FormattedText.UNVERIFIED
            errors?.contains(MissingField.EMAIL) != true -> FormattedText.VERIFIED
            else -> null
        }

        MissingField.PHONE_NUMBER -> when {
            validationRequired?.contains(MissingField.PHONE_NUMBER) == true -> FormattedText.UNVERIFIED
            errors?.contains(MissingField.PHONE_NUMBER) != true -> FormattedText.VERIFIED
            else -> null
        }

        else -> null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnrolmentDraft) return false

        if (capabilities != other.capabilities) return false
        if (melleNixAvailable != other.melleNixAvailable) return false
        if (errors != other.errors) return false
        if (validationRequired != other.validationRequired) return false
        if (fullName != other.fullName) return false
        if (email != other.email) return false
        if (phone != other.phone) return false
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        var result = capabilities.hashCode()
        result = 31 * result + melleNixAvailable.hashCode()
        result = 31 * result + (errors?.hashCode() ?: 0)
        result = 31 * result + (validationRequired?.hashCode() ?: 0)
        result = 31 * result + fullName.hashCode()
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + address.hashCode()
        return result
    }

    override fun toString(): String {
        return "EnrolmentDraft(capabilities=$capabilities, melleNixAvailable=$melleNixAvailable, errors=$errors, " +
                "validationRequired=$validationRequired, fullName=$fullName, email=$email, phone=$phone, address=$address)"
    }
}
