/*
 * Holds the user's draft state, availability, capabilities, contact details with verification
 * statuses, address, errors and issue type. The defaults describe a loading user with no issues.
 */
package app.enrolment

import mellenix.enrolment2.Address
import mellenix.enrolment2.Capability
import mellenix.enrolment2.MissingField
import enrolment.DraftState
import app.payments.accounts.FormattedText

data class UserState(
    val draftState: DraftState = DraftState.LOADING,
    val isMelleNixAvailable: Boolean = false,
    val capabilities: List<Capability> = listOf(),
    val name: String = "",
    val email: String? = null,
    val emailVerificationStatus: FormattedText? = FormattedText.UNKNOWN,
    val formattedPhoneNumber: String? = null,
    val phoneNumberVerificationStatus: FormattedText? = FormattedText.UNKNOWN,
    val address: Address = Address(),
    val errors: List<MissingField>? = null,
    val userDataState: IssueType = IssueType.NO_ISSUES
)
