package devices

import app.api.service.ApiService
import app.api.service.EnrolmentApi
import app.api.service.EnrolmentRepositoryImpl
import app.wearables.WearablesCache
import nb.common.networking.rest.AuthenticatingRetrofit
import org.koin.dsl.module
import retrofit2.Retrofit

/** Koin definitions of devices: wearables and the trusted devices (app enrolments). */
val devicesModule = module {
    single { WearablesCache(get()) }
    single<ApiService> { EnrolmentRepositoryImpl(get<Retrofit>(AuthenticatingRetrofit.create(true)).create(EnrolmentApi::class.java), get(), get()) }
}
