package app.personalcode

import app.common.features.ServiceType
import javax.inject.Inject

/**
 * Holds the personal code API together with its product key prefix.
 */
class PersonalCodeClient @Inject constructor(
    private val personalCodeApi: PersonalCodeVerifyApi
) {
    /**
     * Uses PERSONAL_CODE, not the management key used by PersonalCodeRepositoryImpl.
     */
    private val productKey = ServiceType.toProductKey(ServiceType.PERSONAL_CODE)
}
