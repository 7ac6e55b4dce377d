/*
 * Three outcomes of an authentication check: finished with a credential, failed, or unavailable.
 * Each overrides toString with a short fixed label.
 */
package app.consent4

import app.credentials.Credential

sealed interface AuthState {
    data class AuthFinished(val credential: Credential) : AuthState {
        override fun toString() = "Finished(credential=$credential)"
    }

    data object AuthError : AuthState {
        override fun toString() = "Error"
    }

    data object AuthUnavailable : AuthState {
        override fun toString() = "TinkNotAvailable"
    }
}
