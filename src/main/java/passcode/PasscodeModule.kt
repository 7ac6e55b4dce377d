package passcode

import app.personalcode.EnrollmentService
import app.personalcode.PersonalCodeRepositoryImpl
import org.koin.dsl.bind
import org.koin.dsl.module
import store.PersonalCodeStore

/** Koin definitions of the personal code. */
val passcodeModule = module {
    single { PersonalCodeRepositoryImpl(get()) } bind EnrollmentService::class
    single { PersonalCodeStore() }
}
