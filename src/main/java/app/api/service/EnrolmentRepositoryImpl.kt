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
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import biometric.enrolment.getOrCreateSigningKey

class EnrolmentRepositoryImpl(
    val api: EnrolmentApi,
    variant: AppVariant,
    private val authUtils: AuthMethodManager
) : ApiService {

    val contextId = ServiceType.contextId(ServiceType.TRUSTED_APPLICATIONS)
    val applicationId = LoginConfig.Companion.forVariant(variant).applicationId

    override fun openSession(enrolmentId: String, enrolmentPatch: EnrolmentPatch): Single<Enrolment> {
        return api.updateEnrolment(contextId, applicationId, enrolmentId, enrolmentPatch).observeOn(AndroidSchedulers.mainThread())
    }

    override fun currentSession(): Single<Enrolments> {
        return api.getEnrolments(contextId, applicationId).observeOn(AndroidSchedulers.mainThread())
    }

    override fun loadResource(enrolmentId: String): Completable {
        return api.deleteEnrolment(contextId, applicationId, enrolmentId).observeOn(AndroidSchedulers.mainThread())
    }

    override fun createRequest(authContextType: AuthContextType): Single<Enrolment> {
        val singleKp = authUtils.getOrCreateSigningKey(authContextType)
        val singleS = singleKp.map(ContextMapper(1, this, authContextType))
        val mapper = CallbackDispatcher(10, this)
        val singleNp = singleS.flatMap(mapper)
        return singleNp.doOnError(ErrorLogger)
    }

}
