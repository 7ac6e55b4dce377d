/*
 * Reports a throwable to Analytics as a personal code setup delete failure, with its message.
 */
package app.enrolment2

import I8.e_2
import app.analytics2.Analytics

object PersonalCodeDeleteErrorLogger : e_2<Throwable> {

    override fun accept(error: Throwable) {
        Analytics.logException(error, "personal_code_enrolment_setup_error", "error_enrolment_delete_failed", error.message)
    }
}
