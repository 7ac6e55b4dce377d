package authentication

import app.auth.AuthSignApi
import app.auth.AuthSignRepository
import app.auth.AuthSignService
import app.auth.OtpDeviceApi
import app.auth.OtpDeviceAuthService
import app.auth.OtpDeviceAuthenticationImpl
import app.subjecttoken.SubjectTokenRepository
import app.subjecttoken.ThreadApi
import nb.common.networking.rest.AuthenticatingRetrofit
import org.koin.dsl.module
import retrofit2.Retrofit

/** Koin definitions of authentication: the subject token exchange. */
val authenticationModule = module {
    single<ThreadApi> { SubjectTokenRepository(get(), get(), get()) }
    single<AuthSignService> { AuthSignRepository(get<Retrofit>(AuthenticatingRetrofit.create(true)).create(AuthSignApi::class.java)) }
    single<OtpDeviceAuthService> { OtpDeviceAuthenticationImpl(get<Retrofit>(AuthenticatingRetrofit.create(true)).create(OtpDeviceApi::class.java)) }
}
