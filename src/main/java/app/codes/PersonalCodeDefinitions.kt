package app.codes

import org.koin.core.scope.Scope
import app.personalcode.EnrollmentService
import app.personalcode.PersonalCodeManagementApi
import app.personalcode.PersonalCodeRepositoryImpl
import network.ApiServices

/**
 * Koin definitions of the personal code feature; [kind] names the definition in the merged hub.
 * Builds the [EnrollmentService] (personal code repository) over a new management API, as
 * ServiceFactoryC's personal code definition does.
 */
class PersonalCodeDefinitions(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        p1 as Scope
        val api = ApiServices.create(PersonalCodeManagementApi::class.java, "create(...)", false)
        val service: EnrollmentService = PersonalCodeRepositoryImpl(api)
        return service
    }
}
