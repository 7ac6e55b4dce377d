/*
 * Same Analytics report as PersonalCodeDeleteErrorLogger, but under the
 * personal_code_enrollment_setup_error event name.
 */
package app.enrolment2

import I8.e_2
import app.analytics2.Analytics

object TrustedAppDeleteErrorLogger : e_2<Throwable> {

    override fun accept(error: Throwable) {
        Analytics.logException(error, "personal_code_enrollment_setup_error", "error_enrolment_delete_failed", error.message)
    }
}
