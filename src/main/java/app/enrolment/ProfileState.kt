/*
 * Holds a profile's identifier, capabilities, status and provider enrolments; a default instance
 * has UNKNOWN status, not null.
 */
package app.enrolment

import mellenix.enrolment2.Capability
import mellenix.enrolment2.ProfileStatus
import mellenix.enrolment2.ProviderEnrolment

data class ProfileState(
    val profileId: String = "",
    val profileCapabilities: List<Capability> = listOf(),
    val profileStatus: ProfileStatus? = ProfileStatus.UNKNOWN,
    val providerEnrolments: List<ProviderEnrolment> = listOf()
)
