package passcode

import app.personalcode.EnrollmentService
import app.personalcode.PersonalCodeRepositoryImpl
import org.koin.dsl.module

/** Koin definitions of the personal code. */
val passcodeModule = module {
    single<EnrollmentService> { PersonalCodeRepositoryImpl(get()) }
}
