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

    /** The personal code API, as the verify callers read it. */
    val api: PersonalCodeVerifyApi
        get() = personalCodeApi

    /** The product key prefix the API's calls take, as the verify callers read it. */
    val requestContext: String
        get() = productKey
}
