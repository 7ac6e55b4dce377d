package app.enrolment.data

import identity.TrackingIdentity

interface Resolver {
    /**
     * Resolves the login user id for a signing order and an authentication code; either may be
     * null.
     */
    suspend fun resolve(signingOrderId: String?, authCode: String?): TrackingIdentity
}
