package app.personalcode

import F8.n_2
import personalcode.PersonalCodeManagementRequest
import personalcode.PersonalCodeManagementResponse

/**
 * Reads and sets the user's personal code, the code that signs the user in on this device.
 */
interface EnrollmentService {

    fun getPersonalCode(): n_2<PersonalCodeManagementResponse>

    fun addPersonalCode(body: PersonalCodeManagementRequest): n_2<PersonalCodeManagementResponse>

    /**
     * Enrols the device with [request]'s personal code; the same call as [addPersonalCode].
     */
    fun enrol(request: PersonalCodeManagementRequest): n_2<PersonalCodeManagementResponse> = addPersonalCode(request)
}
