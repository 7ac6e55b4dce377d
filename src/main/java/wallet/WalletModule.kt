package wallet

import app.di.modules.DisputeViewModel
import app.enrolment.EnrolmentViewModel
import app.remote.GooglePayApi
import app.remote.GooglePayRepository
import app.remote.RemoteSettingsApi
import mellenix.EnrolmentDataSource
import mellenix.MelleNixApi
import mellenix.enrolment.EnrolmentApi
import mellenix.enrolment.EnrolmentRepository
import mellenix.enrolment.EnrolmentRepositoryImpl
import nb.common.networking.rest.AuthenticatingRetrofit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin definitions of the wallet: the bank's Google Pay service (card tokens and their in-app
 * verification) and click to pay (MelleNix): the card enrolment (v1) and the profile (v2).
 */
val walletModule = module {
    single<RemoteSettingsApi> { GooglePayRepository(get<Retrofit>(AuthenticatingRetrofit.create(true)).create(GooglePayApi::class.java)) }
    single { get<Retrofit>(AuthenticatingRetrofit.create(true)).create(EnrolmentApi::class.java) }
    single { get<Retrofit>(AuthenticatingRetrofit.create(true)).create(MelleNixApi::class.java) }
    factory<EnrolmentRepository> { EnrolmentRepositoryImpl(get(), get()) }
    factory<EnrolmentDataSource> { mellenix.EnrolmentRepository(get(), get()) }
    viewModel { DisputeViewModel(get(), get(), get(), get(), get()) }
    viewModel { EnrolmentViewModel(get(), get(), get()) }
}
