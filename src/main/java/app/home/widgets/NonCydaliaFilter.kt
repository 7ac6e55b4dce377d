/*
 * Passes credentials that have an id and whose provider id lacks the checked text, ignoring letter
 * case.
 */
package app.home.widgets

import credentials.Credential
import io.reactivex.rxjava3.functions.Predicate

object NonCydaliaFilter : Predicate<Credential> {
    override fun test(credential: Credential): Boolean = credential.id != null && !credential.providerId.contains("cydalia", ignoreCase = true)
}
