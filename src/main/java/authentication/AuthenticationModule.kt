package authentication

import app.subjecttoken.SubjectTokenRepository
import app.subjecttoken.ThreadApi
import org.koin.dsl.module

/** Koin definitions of authentication: the subject token exchange. */
val authenticationModule = module {
    single<ThreadApi> { SubjectTokenRepository(get(), get(), get()) }
}
