/*
 * Contract for token operations on an enrolment: a Completable unenrol call, two Rx token
 * requests, and a suspend token request for coroutine callers.
 */
package app.api.service

import app.auth.token.AuthContextType
import auth.trustedapps.model.TokenResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface TokenSource {
    fun unenrol(enrolmentId: String): Completable

    fun getEnrolments(): Single<TokenResponse>

    fun getToken(authContextType: AuthContextType, codeChallenge: String): Single<TokenResponse>

    suspend fun fetchTokenSuspend(authContextType: AuthContextType, codeChallenge: String): TokenResponse
}
