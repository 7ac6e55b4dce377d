package network

import app.accounts2.UserAccountsApi
import app.agreements2.AgreementApi
import app.api.DepositTransferApi
import app.assistant.SearchApi
import app.cache.task.RequestClientListener
import app.cache.task.ResponseClientListener
import app.cache.task.SessionClientListener
import app.common.features.BaseUrlProvider
import app.common.features.ServiceUrlProvider
import app.crypto.CardPinApi
import app.di10.CountryBaseUrlProvider
import app.json2.DateTimeTypeAdapter
import app.loans3.LoanConversionApi
import app.offers2.OffersApi
import app.permissions.PermissionsApi
import app.personalcode.PersonalCodeManagementApi
import app.personalcode.PersonalCodeVerifyApi
import app.recommendations.RecommendationApi
import app.signing4.SignatureApi
import app.solrabex.SolraBexApi
import app.sso.SsoApi
import app.subjecttoken.SubjectTokenApi
import app.typekey.ClassTypeKey
import app.typekey.StringTypeKey
import app.weblog2.WeblogApi
import app.whatsnew3.WhatsNewApi
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import json2.PrimitiveElement
import dalsavia.tracking.TrackingApi
import fintech.bridge.BridgeApi
import kotlinx.serialization.json.Json
import model.serial.JsonDecoder
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.common.networking.rest.NonAuthenticatingRetrofit
import nb.common.networking.rest.RetrofitFactory
import nb.common.networking.rest.WeblogRetrofit
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import velrario.VerifiedCallApi
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Koin definitions of the bank services: their base URLs, the Retrofit instances (told apart by
 * the qualifiers that RetrofitProviders and AuthenticatingRetrofit give) and the Retrofit API
 * services built on them.
 */
val networkModule = module {
    single<BaseUrlProvider> { CountryBaseUrlProvider(this) }
    single { ServiceUrlProvider(get()) }

    // The two parsers: Gson for the authenticating instances, kotlinx serialization for the rest.
    // Gson reads and writes LocalDate and LocalDateTime through the app's DateTimeTypeAdapter.
    single { dateTimeGson() }
    single<Json> { JsonDecoder() }

    // Calls without a session go through the plain client, calls with one through the client that
    // adds the user's token; the weblog has its own.
    single(ClassTypeKey(NonAuthenticatingRetrofit::class)) { retrofitFactory(get<ResponseClientListener>()).build(true) }
    single(StringTypeKey("NonAuthenticatingRetrofitWithKotlinxSerialization")) { retrofitFactory(get<ResponseClientListener>()).build(false) }
    single(AuthenticatingRetrofit.create(true)) { retrofitFactory(get<RequestClientListener>()).build(true) }
    single(AuthenticatingRetrofit.create(false)) { retrofitFactory(get<RequestClientListener>()).build(false) }
    single(ClassTypeKey(WeblogRetrofit::class)) { retrofitFactory(get<SessionClientListener>()).build(true) }

    // The API services, each on the instance that its callers in the tree resolve it from.
    single { authenticating(true).create(AgreementApi::class.java) }
    single { authenticating(true).create(DepositTransferApi::class.java) }
    single { authenticating(true).create(SearchApi::class.java) }
    single { authenticating(true).create(CardPinApi::class.java) }
    single { authenticating(true).create(OffersApi::class.java) }
    single { authenticating(true).create(PersonalCodeVerifyApi::class.java) }
    single { authenticating(true).create(SignatureApi::class.java) }
    single { authenticating(true).create(SsoApi::class.java) }
    // The welcome pages load before login: on the plain instance, as the program's own definition (AppDefinitions 3) makes it.
    single { get<Retrofit>(ClassTypeKey(NonAuthenticatingRetrofit::class)).create(WhatsNewApi::class.java) }
    single { authenticating(true).create(TrackingApi::class.java) }
    single { authenticating(true).create(BridgeApi::class.java) }
    single { authenticating(true).create(VerifiedCallApi::class.java) }
    single { authenticating(true).create(PermissionsApi::class.java) }
    single { authenticating(true).create(RecommendationApi::class.java) }
    single { authenticating(true).create(SubjectTokenApi::class.java) }
    single { authenticating(false).create(UserAccountsApi::class.java) }
    single { authenticating(false).create(PersonalCodeManagementApi::class.java) }
    single { authenticating(false).create(SolraBexApi::class.java) }
    single { authenticating(true).create(LoanConversionApi::class.java) }
    single { authenticating(true).create(app.user2.UserApi::class.java) }
    single { authenticating(true).create(app.consent7.ConsentsApi::class.java) }
    single { get<Retrofit>(ClassTypeKey(NonAuthenticatingRetrofit::class)).create(app.cache.task.TokenApi::class.java) }
    single { get<Retrofit>(StringTypeKey("NonAuthenticatingRetrofitWithKotlinxSerialization")).create(app.api.service.TokenApi::class.java) }
    single { get<Retrofit>(StringTypeKey("NonAuthenticatingRetrofitWithKotlinxSerialization")).create(auth.TokenApi::class.java) }
    single { get<Retrofit>(ClassTypeKey(WeblogRetrofit::class)).create(WeblogApi::class.java) }
}

/** A [RetrofitFactory] on the base URL of the bank's API, with the HTTP clients of [clients]. */
private fun Scope.retrofitFactory(clients: app.cache.task.ClientProvider) =
    RetrofitFactory(clients, get<BaseUrlProvider>(), get(), get(), get())

/** The authenticating Retrofit: Gson for true, kotlinx serialization for false. */
private fun Scope.authenticating(gson: Boolean): Retrofit = get(AuthenticatingRetrofit.create(gson))

/** A Gson that hands LocalDate and LocalDateTime, as strings, to [DateTimeTypeAdapter]. */
fun dateTimeGson(): Gson {
    val adapter = DateTimeTypeAdapter<Any>()
    val deserializer = JsonDeserializer { json, type, _ -> adapter.deserialize(PrimitiveElement(json.asString), type, null) }
    val serializer = JsonSerializer<Any> { value, type, _ -> JsonPrimitive(adapter.serialize(value, type, null).asString) }
    return GsonBuilder()
        .registerTypeAdapter(LocalDate::class.java, deserializer).registerTypeAdapter(LocalDate::class.java, serializer)
        .registerTypeAdapter(LocalDateTime::class.java, deserializer).registerTypeAdapter(LocalDateTime::class.java, serializer)
        .registerTypeAdapter(app.payments.accounts.Money::class.java, app.money.MoneyTypeAdapter())
        .create()
}
