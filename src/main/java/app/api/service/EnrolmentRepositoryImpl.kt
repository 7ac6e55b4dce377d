/*
 * Repository that adds the trusted-applications context prefix and the variant's application id to
 * each EnrolmentApi call. It hands each call, together with the Android main-thread scheduler, to
 * the w_2, s_2 or k wrappers. Creating an enrolment first obtains the signing key, maps it with
 * ContextMapper, and then flat-maps the result through CallbackDispatcher.
 */
package app.api.service

import app.account.CallbackDispatcher
import app.auth.token.AuthContextType
import app.auth3.AuthMethodManager
import nb.common.config.AppVariant
import app.common.features.ServiceType
import app.functions.ContextMapper
import app.login2.LoginConfig
import auth.trustedapps.model.Enrolment
import auth.trustedapps.model.EnrolmentPatch
import auth.trustedapps.model.Enrolments
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import N8.s_2
import S8.k
import S8.w_2
import biometric.enrolment.getOrCreateSigningKey

class EnrolmentRepositoryImpl(
    val api: EnrolmentApi,
    variant: AppVariant,
    val authUtils: AuthMethodManager
) : ApiService {

    val contextId = ServiceType.contextId(ServiceType.TRUSTED_APPLICATIONS)
    /**
     * The !! throws NullPointerException during construction when the variant's login config has
     * no application id.
     */
    val applicationId = LoginConfig.Companion.forVariant(variant).applicationId!!

    override fun patchEnrolment(enrolmentId: String, enrolmentPatch: EnrolmentPatch): w_2<Enrolment> {
        return w_2(api.updateEnrolment(contextId, applicationId, enrolmentId, enrolmentPatch), AndroidSchedulers.mainThread())
    }

    override fun fetchEnrolment(): w_2<Enrolments> {
        return w_2(api.getEnrolments(contextId, applicationId), AndroidSchedulers.mainThread())
    }

    /**
     * Issues the DELETE for the given enrolment.
     */
    override fun loadResource(enrolmentId: String): s_2 {
        return s_2(api.deleteEnrolment(contextId, applicationId, enrolmentId), AndroidSchedulers.mainThread())
    }

    override fun createRequest(authContextType: AuthContextType): k<Enrolment> {
        val singleKp = authUtils.getOrCreateSigningKey(authContextType)
        val singleS = singleKp.map(ContextMapper(1, this, authContextType))
        val mapper = CallbackDispatcher(10, this)
        // The cast only restates erased generic types, so nothing is checked at this point; the
        // mapper must return a Single<Enrolment> at run time.
        @Suppress("UNCHECKED_CAST")
        val singleNp = singleS.flatMap(mapper as Function<Enrolment, Single<Enrolment>>)
        return k(singleNp, ErrorLogger)
    }

}
