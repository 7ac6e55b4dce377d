/*
 * Builds one object per numeric id for a Koin dependency container: invoke switches on the id
 * fixed at construction and reads its two untyped arguments in whatever way that branch needs.
 * Most branches take a Koin scope as obj, pass it through Ar.b_2, request each constructor
 * argument by its class and return the new instance; branch 2 also reads a runtime parameter from
 * obj2. Branches 5 and 8 build nothing: one decodes a JSON string, and the other is one step of a
 * fold over coroutine context elements. Any id not listed, including a negative one, runs the
 * final branch, which prepares an Android-keystore master key and two Tink keysets before it opens
 * encrypted preferences.
 */
package app.common.features

import agreement.AgreementApi
import agreement.EldeRixRepository
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.daead.DeterministicAeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import accessibility.service.UsageDialogRouter
import app.assistant.SearchDataSource
import app.auth.storage.EncryptedAuthContextStore
import app.cards4.CardPinViewModel
import app.common.bus.RxBus
import app.consent11.ConsentStatusProvider
import app.crypto.CryptoProvider
import app.crypto.ServiceLocator
import app.di4.RetrofitProviders
import kotlinx.coroutines.ThreadContextElement
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import app.directdebit.api.PolicyChecker
import app.injection.AppModule.ApiClientFactory
import app.navigation4.DirectDebitNavigator
import app.product.ProductService
import app.searchsuggest.HomeStore
import app.searchsuggest.SearchEntranceSuggestions
import app.searchsuggest.SearchItemGrouper
import app.searchsuggest.SearchParametersHolder
import app.searchsuggest.SearchSuggestionProvider
import app.altetec.AnalyticsTracker
import chat.UserIdProvider
import mellenix.MelleNixApi
import nb.common.config.AppVariant
import nb.common.config.CustomerSharedPreferences
import nb.common.networking.rest.AuthenticatingRetrofit
import savings.SavingsNavigatorImpl
import savings.api.SavingsRepository
import watchlist.widget.WatchlistWidgetConfiguration
import java.security.KeyStore
import java.util.Arrays
import javax.crypto.KeyGenerator
import kotlin.coroutines.CoroutineContext
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit

/**
 * Dependency definition factories; [id] selects the definition that is created.
 */
class DependencyDefinitions(val id: Int) : Function2<Any?, Any?, Any?> {

    /**
     * No cast runs until a branch is reached, so arguments of the wrong type for the chosen id
     * throw ClassCastException at that branch's cast, not when the object is constructed.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (id) {
            0 -> {
                // Each scoped branch passes obj through Ar.b_2 and asks for every constructor
                // argument by its class, with null in both remaining arguments.
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                val applicationContext: Context = scope.b(Context::class, null, null)
                CustomerSharedPreferences(applicationContext)
            }
            1 -> {
                // Unlike the scoped branches, this one fetches the Retrofit instance from the
                // global Koin container under the AuthenticatingRetrofit.createDefault()
                // qualifier, so obj and obj2 are never read.
                val retrofit: Retrofit = KoinJavaComponent.get<Retrofit>(Retrofit::class.java, AuthenticatingRetrofit.createDefault(), null)
                val agreementApi: AgreementApi = retrofit.create(AgreementApi::class.java)
                EldeRixRepository(agreementApi)
            }
            2 -> {
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                val params = xr.a_2(obj2 as org.koin.core.parameter.ParametersHolder)
                val appVariant: AppVariant = scope.b(AppVariant::class, null, null)
                // The first entry of params.a must be present and must be a String; otherwise this
                // line throws before the view model is built.
                val currentPublicId = params.a[0] as String
                val cryptoProvider: CryptoProvider = scope.b(CryptoProvider::class, null, null)
                val serviceLocator: ServiceLocator = scope.b(ServiceLocator::class, null, null)
                CardPinViewModel(appVariant, currentPublicId, serviceLocator, cryptoProvider)
            }
            3 -> {
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                ApiClientFactory(scope.scope)
            }
            4 -> {
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                val productService: ProductService = scope.b(ProductService::class, null, null)
                val policyChecker: PolicyChecker = scope.b(PolicyChecker::class, null, null)
                val appVariant: AppVariant = scope.b(AppVariant::class, null, null)
                DirectDebitNavigator(productService, policyChecker, appVariant)
            }
            5 -> {
                val json = obj as Json
                val stringData = obj2 as String
                // The nullable serializer lets the JSON literal null decode to a null result
                // instead of failing, while malformed text or a mismatched shape makes
                // decodeFromString throw.
                json.decodeFromString(WatchlistWidgetConfiguration.serializer().nullable, stringData)
            }
            6 -> {
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                val userIdProvider: UserIdProvider = scope.b(UserIdProvider::class, null, null)
                // The user id is read once, when this definition runs, and that value is passed on
                // in place of the provider.
                val userId = userIdProvider.getUserId()
                val searchDataSource: SearchDataSource = scope.b(SearchDataSource::class, null, null)
                val consentOutcome: app.common.features.FeatureFlags = scope.b(app.common.features.FeatureFlags::class, null, null)
                val appVariant: AppVariant = scope.b(AppVariant::class, null, null)
                val featureFlags: app.feature.UserAuthorisationPermission = scope.b(app.feature.UserAuthorisationPermission::class, null, null)
                val searchItemGrouper: SearchItemGrouper = scope.b(SearchItemGrouper::class, null, null)
                val searchSuggestionProvider: SearchSuggestionProvider = scope.b(SearchSuggestionProvider::class, null, null)
                val searchParametersHolder: SearchParametersHolder = scope.b(SearchParametersHolder::class, null, null)
                val homeStore: HomeStore = scope.b(HomeStore::class, null, null)
                val analyticsTracker: AnalyticsTracker = scope.b(AnalyticsTracker::class, null, null)
                SearchEntranceSuggestions(userId, searchDataSource, consentOutcome, appVariant, featureFlags, searchItemGrouper, searchSuggestionProvider, searchParametersHolder, homeStore, analyticsTracker)
            }
            7 -> {
                UsageDialogRouter()
            }
            8 -> {
                val element = obj2 as CoroutineContext.Element
                // Only ThreadContextElement entries change the running value; every other element
                // hands obj back unchanged.
                if (element is ThreadContextElement<*>) {
                    // counts matching elements; a zero count yields the element itself
                    val count = obj as? Int ?: 1
                    // With a null or non-Int accumulator the count is taken as 1 and the result is
                    // 2, an accumulator of 3 gives 4, and an accumulator of 0 gives the element
                    // object itself instead of a number.
                    if (count == 0) element else count + 1
                } else {
                    obj
                }
            }
            9 -> {
                // This proxy comes from RetrofitProviders called with true, and no scope is read,
                // so both arguments are ignored.
                val melleNixApi: MelleNixApi = RetrofitProviders.createAuthenticatingRetrofit(true).create(MelleNixApi::class.java)
                melleNixApi
            }
            10 -> {
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                val consentOutcome: app.common.features.FeatureFlags = scope.b(app.common.features.FeatureFlags::class, null, null)
                val savingsRepository: SavingsRepository = scope.b(SavingsRepository::class, null, null)
                val screenHost: MicroWebAppsUrlFactory = scope.b(MicroWebAppsUrlFactory::class, null, null)
                val consentStatusProvider: ConsentStatusProvider = scope.b(ConsentStatusProvider::class, null, null)
                val appVariant: AppVariant = scope.b(AppVariant::class, null, null)
                val rxBus: RxBus = scope.b(RxBus::class, null, null)
                SavingsNavigatorImpl(consentOutcome, savingsRepository, screenHost, consentStatusProvider, appVariant, rxBus)
            }
            else -> {
                // This branch serves every id outside 0 to 10.
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                val application: Application = scope.b(Application::class, null, null)

                // Validates the master key spec and creates the key in the Android keystore if missing
                val spec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
                // These checks reject any spec that is not 256-bit AES-GCM without padding, usable
                // to both encrypt and decrypt; the expected purposes value 3 is PURPOSE_ENCRYPT
                // (1) OR PURPOSE_DECRYPT (2).
                if (spec.keySize != 256) {
                    throw IllegalArgumentException("invalid key size, want 256 bits got " + spec.keySize + " bits")
                }
                if (!Arrays.equals(spec.blockModes, arrayOf("GCM"))) {
                    throw IllegalArgumentException("invalid block mode, want GCM got " + Arrays.toString(spec.blockModes))
                }
                if (spec.purposes != 3) {
                    throw IllegalArgumentException("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + spec.purposes)
                }
                if (!Arrays.equals(spec.encryptionPaddings, arrayOf("NoPadding"))) {
                    throw IllegalArgumentException("invalid padding mode, want NoPadding got " + Arrays.toString(spec.encryptionPaddings))
                }
                // A key that requires user authentication is accepted only when its validity
                // window is at least one second, because per-operation authentication is rejected,
                // as the error message states.
                if (spec.isUserAuthenticationRequired && spec.userAuthenticationValidityDurationSeconds < 1) {
                    throw IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)")
                }
                val keystoreAlias = spec.keystoreAlias
                val androidKeyStore = KeyStore.getInstance("AndroidKeyStore")
                // The AndroidKeyStore must be loaded, here with no input stream, before
                // containsAlias can be queried.
                androidKeyStore.load(null)
                // A key is generated only when the alias is absent, so an existing master key is
                // reused and data encrypted under it stays readable on later launches.
                if (!androidKeyStore.containsAlias(keystoreAlias)) {
                    val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                    keyGenerator.init(spec)
                    keyGenerator.generateKey()
                }
                val masterKeyAlias: String = spec.keystoreAlias

                // Keys use deterministic AES256_SIV, so the same preference name always encrypts
                // to the same ciphertext and can still be looked up, while values use randomized
                // AES256_GCM.
                val keyEncryption = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
                val valueEncryption = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                // Registers the AES-SIV key manager and the deterministic AEAD wrapper, then the AEAD
                // key managers.
                DeterministicAeadConfig.register()
                AeadConfig.register()

                val keyKeysetBuilder = AndroidKeysetManager.Builder()
                // Each scheme is named after the Tink key template it uses.
                keyKeysetBuilder.withKeyTemplate(KeyTemplates.get(keyEncryption.name))
                // The key keyset is saved as an entry inside the same authentication_preferences
                // file that it later helps encrypt, under a name distinct from the value keyset's
                // entry.
                keyKeysetBuilder.withSharedPref(application, "__androidx_security_crypto_encrypted_prefs_key_keyset__", "authentication_preferences")
                val keyMasterKeyUri = "android-keystore://" + masterKeyAlias
                if (!keyMasterKeyUri.startsWith("android-keystore://")) {
                    throw IllegalArgumentException("key URI must start with android-keystore://")
                }
                keyKeysetBuilder.withMasterKeyUri(keyMasterKeyUri)
                // build() loads the keyset from the preferences entry, or generates a new one and
                // stores it there, encrypted under the keystore master key.
                val keyKeysetManager = keyKeysetBuilder.build()
                // The keyset handle is read while holding the manager's lock.
                val keyKeysetHandle: KeysetHandle = synchronized(keyKeysetManager) {
                    keyKeysetManager.keysetHandle
                }

                // The value keyset repeats the same steps with the AES256_GCM template and its own
                // entry name, and it shares the same master key.
                val valueKeysetBuilder = AndroidKeysetManager.Builder()
                valueKeysetBuilder.withKeyTemplate(KeyTemplates.get(valueEncryption.name))
                valueKeysetBuilder.withSharedPref(application, "__androidx_security_crypto_encrypted_prefs_value_keyset__", "authentication_preferences")
                val valueMasterKeyUri = "android-keystore://" + masterKeyAlias
                if (!valueMasterKeyUri.startsWith("android-keystore://")) {
                    throw IllegalArgumentException("key URI must start with android-keystore://")
                }
                valueKeysetBuilder.withMasterKeyUri(valueMasterKeyUri)
                val valueKeysetManager = valueKeysetBuilder.build()
                val valueKeysetHandle: KeysetHandle = synchronized(valueKeysetManager) {
                    valueKeysetManager.keysetHandle
                }

                // Both primitives are checked to be obtainable before the preferences are opened.
                keyKeysetHandle.getPrimitive(DeterministicAead::class.java)
                // getPrimitive throws when a keyset cannot supply the requested primitive, so a
                // mismatch shows up here and not on the first preference read or write.
                valueKeysetHandle.getPrimitive(Aead::class.java)
                // The library's constructor is not public: create() opens the private (MODE_PRIVATE)
                // "authentication_preferences" file with the two keysets stored in it above.
                val authPreferences: SharedPreferences = EncryptedSharedPreferences.create(
                    "authentication_preferences", masterKeyAlias, application, keyEncryption, valueEncryption
                )
                // The store receives preferences whose names are encrypted deterministically and
                // whose values are encrypted with AES-GCM, using the two keysets prepared above.
                EncryptedAuthContextStore(authPreferences)
            }
        }
    }
}
