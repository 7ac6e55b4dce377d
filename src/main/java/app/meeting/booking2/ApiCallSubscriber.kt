/*
 * Serves two callbacks, and what target and param1 must hold depends on which one is called. a()
 * starts a ReceiptOrKeyTask for the auth context and method, giving KeyPairSaver and ErrorConsumer
 * the same emitter. accept() passes the loaded possible advisors and the optional chosen advisor
 * to the advisor list presenter.
 */
package app.meeting.booking2

import app.auth3.AuthMethodManager.AuthContextParams
import app.auth3.ErrorConsumer
import app.auth3.KeyPairSaver
import app.prebooking.PreBookedMeetingAdvisor
import app.prebooking.PreBookedMeetingPossibleAdvisors
import app.receipt2.ReceiptOrKeyTask
import func.throwing.ThrowingConsumer

class ApiCallSubscriber(
    val target: Any?,
    val param1: Any?
) : ThrowingConsumer<Any?>, F8.p_2<Any?> {

    override fun a(emitter: S8.b_2.a_2<Any?>) {
        val params = target as AuthContextParams
        val authMethod = param1 as String

        S8.t_2(ReceiptOrKeyTask(1, params, authMethod))
            .l(
                KeyPairSaver<Any?>(params, emitter),
                ErrorConsumer(params, emitter)
            )
    }

    override fun accept(response: Any?) {
        val advisors = response as PreBookedMeetingPossibleAdvisors
        val presenter = target as AdvisorListPresenter
        val advisor = param1 as PreBookedMeetingAdvisor?
        presenter.execute(AdvisorListCallback(presenter, advisors, advisor))
    }
}
