/*
 * Suspending check for whether a verified call is current; VerifiedCallCheck implements it over
 * the API.
 */
package velrario

interface VerifiedCallChecker {
    suspend fun isVerified(): Boolean
}
