package app.di5

import org.koin.core.scope.Scope
import app.api.service.ApiService
import app.api.service.EnrolmentApi
import app.api.service.EnrolmentRepositoryImpl
import app.auth3.AuthMethodManager
import app.di4.RetrofitProviders
import nb.common.config.AppVariant

/**
 * Koin definitions of the API services; [kind] names the definition in the merged hub. Builds the
 * [ApiService] (the trusted-app enrolments repository) over an [EnrolmentApi] created by the
 * authenticating Retrofit, with the scope's variant and [AuthMethodManager].
 */
class ApiDefinitions(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        val api = RetrofitProviders.createAuthenticatingRetrofit(true).create(EnrolmentApi::class.java)
        val service: ApiService = EnrolmentRepositoryImpl(
            api,
            scope.get<AppVariant>(),
            scope.get<AuthMethodManager>()
        )
        return service
    }
}
