/*
 * Reads the status of an enrolment.AuthorisationResult as a string and returns nothing.
 */
package app.consent8

import I8.e_2
import enrolment.AuthorisationResult

object StatusLogger : e_2<AuthorisationResult> {

    override fun accept(it: AuthorisationResult) {

        it.status.toString()
    }
}
