package authentication

import app.auth.AuthSignApi
import app.auth.AuthSignRepository
import app.auth.AuthSignService
import app.auth.OtpDeviceApi
import app.auth.OtpDeviceAuthService
import app.auth.OtpDeviceAuthenticationImpl
import app.subjecttoken.SubjectTokenRepository
import app.subjecttoken.ThreadApi
import app.storage.AppUtils
import org.koin.dsl.module
import retrofit2.Retrofit

/** Koin definitions of authentication: the subject token exchange. */
val authenticationModule = module {
    single<ThreadApi> { SubjectTokenRepository(get(), get(), get()) }
    // The sign-in (and the code calculator's) runs before the session has a token: on the non-authenticating Retrofit
    // (their models are kotlinx ones).
    single<AuthSignService> { AuthSignRepository(get<Retrofit>(AppUtils.stringToTag("NonAuthenticatingRetrofitWithKotlinxSerialization")).create(AuthSignApi::class.java)) }
    single<OtpDeviceAuthService> { OtpDeviceAuthenticationImpl(get<Retrofit>(AppUtils.stringToTag("NonAuthenticatingRetrofitWithKotlinxSerialization")).create(OtpDeviceApi::class.java)) }
}
