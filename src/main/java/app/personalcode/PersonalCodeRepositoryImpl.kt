/*
 * Implements EnrollmentService over PersonalCodeManagementApi. It passes its own
 * personal-code-management product key on every call and hands each Retrofit result to
 * RxHelpers.observeOn before returning it.
 */
package app.personalcode

import S8.w_2
import app.account.RxHelpers
import app.common.features.ServiceType
import personalcode.PersonalCodeManagementRequest
import personalcode.PersonalCodeManagementResponse

class PersonalCodeRepositoryImpl(
    private val personalCodeManagementApi: PersonalCodeManagementApi
) : EnrollmentService {

    /**
     * Computed once per instance and reused by both calls.
     */
    private val productKey = ServiceType.toProductKey(ServiceType.PERSONAL_CODE_MANAGEMENT)

    override fun getPersonalCode(): w_2<PersonalCodeManagementResponse> =
        personalCodeManagementApi.getPersonalCode(productKey).let { RxHelpers.observeOn(it, it, E8.b_2.a(), "observeOn(...)") }

    override fun addPersonalCode(body: PersonalCodeManagementRequest): w_2<PersonalCodeManagementResponse> =
        personalCodeManagementApi.addPersonalCode(productKey, body).let { RxHelpers.observeOn(it, it, E8.b_2.a(), "observeOn(...)") }
}
