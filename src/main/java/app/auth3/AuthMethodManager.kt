package app.auth3

import android.content.Context
import android.content.SharedPreferences
import app.auth.storage.PlaybackStore
import app.auth.token.AuthContextType
import app.auth.token.AuthMethod
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.ui6.CrashReporter
import app.remoteconfig.ItemStore
import android.content.pm.PackageManager
import nb.common.config.AppVariant
import logging.NonFatalLogger
import android.util.Base64
import auth.trustedapps.model.Nonce
import auth.trustedapps.model.TokenRequest
import java.security.KeyPair
import java.security.SecureRandom
import java.security.Signature

/**
 * Knows the user's sign-in and signing methods on this device: which methods the variant
 * supports, which one is preferred, and the login contexts enrolled on the device (remember-me,
 * biometrics, personal code), whose enrolment ids and flags live in the [playbackStore].
 */
class AuthMethodManager(
    val context: Context,
    val variant: AppVariant,
    val features: FeatureFlags,
    val preferences: SharedPreferences,
    val itemStore: ItemStore,
    val rxBus: RxBus,
    val playbackStore: PlaybackStore,
    val securePreferences: SharedPreferences,
    /** The Android key store holding the device keys of the login contexts. */
    val secureStore: app.security.SecureStore = app.security.SecureStore(),
) {
    /** What a device key is made for: the login context and the variant (see [AuthContextType.alias]). */
    class AuthContextParams(val authContextType: AuthContextType, val variant: AppVariant) {
        /** Where the variant of a newly made key is stored (KeyPairSaver saves it before emitting the key). */
        fun interface VariantStorage {
            fun save(variant: AppVariant)
        }

        /** Makes the biometric prompt's crypto object from the prompt builder (ErrorConsumer asks for one). */
        fun interface CryptoObjectFactory {
            fun createCryptoObject(promptInfoBuilder: androidx.biometric.BiometricPrompt.PromptInfo.Builder?)
        }

        /** Reports a failed key request before its emitter fails; unset until a caller supplies one. */
        var errorNotifier: faq.model.common.uitoolkit.NbUiToolkitApplication? = null

        /** Stores the variant of the key made; unset until a caller supplies one. */
        @JvmField
        var storage: VariantStorage? = null

        /** Makes the crypto object after a failed key request; unset until a caller supplies one. */
        var manager: CryptoObjectFactory? = null

        /** The builder of the biometric prompt the crypto object is for; unset until a caller supplies one. */
        var promptInfoBuilder: androidx.biometric.BiometricPrompt.PromptInfo.Builder? = null
    }

    /** The subscriptions of the manager's own background work (the keystore check). */
    val sessionCache = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /** Reports the errors of enrolment and token work that the app survives. */
    val nonFatalLogger: NonFatalLogger = CrashReporter()

    /** The preferences the signing guidance reads its shown-once flags from. */
    val sharedPreferences: SharedPreferences
        get() = preferences

    /** The nonce of an enrolment under way; cleared when the enrolment ends. */
    var cachedNonce: String? = null

    /** The enrolment id waiting to be stored once its enrolment is confirmed. */
    var pendingEnrolmentId: String? = null

    /** Set when the user picks the personal code method, until its enrolment has been set up. */
    var isRefreshing: Boolean = false

    /** Set while the preferred method is being changed, so listeners can ignore that change. */
    var preferencesUpdating: Boolean = false

    /**
     * The signature that the last authentication prompt unlocked (its crypto object's); the next
     * token request is signed with it. Null while none is held.
     */
    var signature: Signature? = null

    /**
     * The token request for [nonce], signed with the private key of [keyPair]: the text
     * "<nonce>:<client nonce>", where the client nonce is 32 random bytes in Base64, is signed
     * with SHA256withRSA (the digest and padding the device keys are made for) and sent with
     * [codeChallenge].
     */
    fun signNonce(nonce: Nonce, keyPair: KeyPair, codeChallenge: String?): TokenRequest {
        val randomBytes = ByteArray(32)
        SecureRandom().nextBytes(randomBytes)
        val challenge = Base64.encodeToString(randomBytes, Base64.NO_WRAP)
        val message = "${nonce.nonce}:$challenge"
        val sign: String
        try {
            val signer = Signature.getInstance("SHA256withRSA")
            signer.initSign(keyPair.private)
            signer.update(message.toByteArray(Charsets.UTF_8))
            sign = Base64.encodeToString(signer.sign(), Base64.NO_WRAP)
        } catch (e: Throwable) {
            nonFatalLogger.log(e)
            throw e
        }
        return TokenRequest(challenge, codeChallenge, sign)
    }

    // ---- enrolled login contexts ----


    /**
     * Reports whether the device key store keeps keys inside secure hardware (the test key of the
     * keystore check): sent as "device_keystore_support", as BiometricSupport reports the
     * biometric support; a [throwable] that ended the check is logged as non-fatal.
     */
    fun recordKeystoreSupport(throwable: Throwable?, insideSecureHardware: Boolean) {
        throwable?.let { nonFatalLogger.log(it) }
        val customData = app.analytics2.CustomData(app.analytics2.AnalyticsKey.KEY_HARDWARE_KEYSTORE)
        customData.put("device_keystore_support", insideSecureHardware)
        app.analytics2.Analytics.trackData(customData)
    }

    /** Deletes the device key of [type] for this variant from the Android key store, if one is stored. */
    fun deleteKeystoreEntry(type: AuthContextType) {
        secureStore.deleteEntry(type.alias(variant))
    }

    fun hasEnrolment(type: AuthContextType): Boolean = playbackStore.isEnabled(type)

    /** True when the login context (e.g. the system widget's) is enrolled, so it can fetch without a login. */
    fun isAuthenticated(type: AuthContextType): Boolean = hasEnrolment(type)

    fun getEnrolmentId(type: AuthContextType): String? = playbackStore.getLabel(type)

    /** Stores an enrolment id: slot 0 holds the device-local (native) one, slot 1 the remember-me one. */
    fun storeEnrolmentId(slot: Int, enrolmentId: String?) {
        val type = if (slot == 0) AuthContextType.LOCAL_REMEMBER_ME else AuthContextType.REMEMBER_ME
        playbackStore.putValue(type, enrolmentId, System.currentTimeMillis())
        playbackStore.setFlags(type, enrolmentId != null, false)
    }

    /** Stores the enrolment id of any login context (e.g. the personal code's) and enables it when set. */
    fun saveEnrolmentId(type: AuthContextType, id: String?) {
        playbackStore.putValue(type, id, System.currentTimeMillis())
        playbackStore.setFlags(type, id != null, false)
    }

    /** The enrolment id of the preferred local login method, or of the local remember-me context. */
    val currentEnrolmentId: String?
        @JvmName("currentEnrolmentIdValue") get() = getCurrentEnrolmentId()

    fun getCurrentEnrolmentId(): String? = when (getPreferredMethod()) {
        AuthMethod.BIOMETRIC -> getEnrolmentId(AuthContextType.BIOMETRIC)
        AuthMethod.PERSONALCODE -> getEnrolmentId(AuthContextType.PERSONAL_CODE)
        else -> null
    } ?: getEnrolmentId(AuthContextType.LOCAL_REMEMBER_ME)

    fun hasNativeMethodEnabled(): Boolean = hasEnrolment(AuthContextType.LOCAL_REMEMBER_ME)

    fun hasNonNativeMethodEnabled(): Boolean = hasEnrolment(AuthContextType.REMEMBER_ME)

    fun isRememberMeEnabled(): Boolean =
        hasEnrolment(AuthContextType.REMEMBER_ME) || hasEnrolment(AuthContextType.LOCAL_REMEMBER_ME)

    /** Drops the context's enrolment id, time and flag: it can no longer be used to sign in. */
    fun invalidateAuthContext(type: AuthContextType) {
        playbackStore.getFlagsText(type, true, false)
    }

    /**
     * Removes the context's enrolment and returns its id. [removeFlag] also clears its flag,
     * [commit] writes at once; with [resetPreferred] a preferred method that depended on the
     * context falls back to another one.
     */
    fun removeAuthContext(type: AuthContextType, removeFlag: Boolean, commit: Boolean, resetPreferred: Boolean): String? {
        val enrolmentId = playbackStore.getFlagsText(type, removeFlag, commit)
        if (resetPreferred) {
            val preferred = getPreferredMethod()
            if ((type == AuthContextType.BIOMETRIC && preferred == AuthMethod.BIOMETRIC) ||
                (type == AuthContextType.PERSONAL_CODE && preferred == AuthMethod.PERSONALCODE)
            ) {
                savePreferredMethod(resolveFallbackMethod(preferred), commit)
            }
        }
        return enrolmentId
    }

    /** The login context whose stored enrolment id is [enrolmentId], if any. */
    private fun contextOfEnrolment(enrolmentId: String?): AuthContextType? =
        enrolmentId?.let { id -> AuthContextType.values().firstOrNull { getEnrolmentId(it) == id } }

    /** The enrolment [enrolmentId] has expired: its context can no longer be used to sign in. */
    fun markExpired(enrolmentId: String) {
        contextOfEnrolment(enrolmentId)?.let { invalidateAuthContext(it) }
    }

    /** Removes the enrolment [enrolmentId] from the device, with its flag. */
    fun remove(enrolmentId: String) {
        contextOfEnrolment(enrolmentId)?.let { removeAuthContext(it, true, false, true) }
    }

    /** Removes the enrolment [enrolmentId] that the server no longer knows. */
    fun removeEnrolment(enrolmentId: String) = remove(enrolmentId)

    /** Drops the stored enrolment [enrolmentId] so it is no longer used. */
    fun invalidate(enrolmentId: String?) {
        contextOfEnrolment(enrolmentId)?.let { invalidateAuthContext(it) }
    }

    /** Drops every enrolled context and the preferred methods. */
    fun clearStoredAuthData() {
        AuthContextType.values().forEach { playbackStore.getFlagsText(it, true, true) }
        preferences.edit().remove(KEY_PREFERRED_METHOD).remove(KEY_PREFERRED_SIGN_METHOD).apply()
        cachedNonce = null
        pendingEnrolmentId = null
    }

    /** Enables or disables the local login method's context, and makes it preferred when enabled. */
    fun updateAuthMethod(method: AuthMethod, enabled: Boolean, commit: Boolean, resetPreferred: Boolean) {
        val type = contextOf(method) ?: return
        if (enabled) {
            playbackStore.setFlags(type, true, commit)
            savePreferredMethod(method, commit)
        } else {
            removeAuthContext(type, true, commit, true)
        }
        if (resetPreferred && !enabled) savePreferredMethod(resolveFallbackMethod(method), commit)
    }

    /** The device's enrolment id in use (the device-local remember-me one, once read back). */
    var deviceId: String? = null

    /** True when a device-local remember-me enrolment id is stored. */
    fun hasStoredDevice(): Boolean = getEnrolmentId(AuthContextType.LOCAL_REMEMBER_ME) != null

    /** The stored device-local remember-me enrolment id, if any. */
    fun storedDeviceId(): String? = getEnrolmentId(AuthContextType.LOCAL_REMEMBER_ME)

    /** The local login method of a login context (BIOMETRIC, PERSONAL_CODE), else null. */
    fun methodFor(type: AuthContextType): AuthMethod? = when (type) {
        AuthContextType.BIOMETRIC -> AuthMethod.BIOMETRIC
        AuthContextType.PERSONAL_CODE -> AuthMethod.PERSONALCODE
        else -> null
    }

    /** Enables [method]'s context and makes it preferred; [commit] writes at once. */
    fun setEnabled(method: AuthMethod?, commit: Boolean) {
        method?.let { updateAuthMethod(it, true, commit, false) }
    }

    // ---- methods ----

    /** The methods the variant offers for signing in with an external identification. */
    val supportedMethods: List<AuthMethod>
        @JvmName("supportedMethodsValue") get() = getSupportedMethods()

    fun getSupportedMethods(): List<AuthMethod> =
        AuthMethod.values().filter { it !is AuthMethod.LocalLoginMethod && it.isAvailable(variant, features) }

    /** The methods the user can sign in with now: the external ones and the enrolled local ones. */
    fun getAvailableMethods(): ArrayList<AuthMethod> = ArrayList(
        AuthMethod.values().filter {
            it.isAvailable(variant, features) && (contextOf(it)?.let { type -> hasEnrolment(type) } ?: true)
        }
    )

    /** The local methods the user could still enrol. */
    fun getEnrollableMethods(): ArrayList<AuthMethod> = ArrayList(
        AuthMethod.values().filter { method -> contextOf(method)?.let { !hasEnrolment(it) } ?: false }
    )

    val preferredMethod: AuthMethod?
        @JvmName("preferredMethodValue") get() = getPreferredMethod()

    /** The method the login screen offers first; the variant's first external method by default. */
    fun getPreferredMethod(): AuthMethod? =
        AuthMethod.fromName(preferences.getString(KEY_PREFERRED_METHOD, null)) ?: getSupportedMethods().firstOrNull()

    fun setPreferredMethod(method: AuthMethod) = savePreferredMethod(method, false)

    fun savePreferredMethod(method: AuthMethod?, commit: Boolean) {
        preferencesUpdating = true
        val editor = preferences.edit().putString(KEY_PREFERRED_METHOD, method?.name)
        if (commit) editor.commit() else editor.apply()
    }

    /** The method to prefer instead of [method]: another enrolled local method, else an external one. */
    fun resolveFallbackMethod(method: AuthMethod?): AuthMethod? {
        val local = listOf(AuthMethod.BIOMETRIC, AuthMethod.PERSONALCODE)
            .firstOrNull { it != method && contextOf(it)?.let { type -> hasEnrolment(type) } == true }
        return local ?: getSupportedMethods().firstOrNull { it != method }
    }

    /** The method used for signing: the stored choice when supported, else the first supported one. */
    fun getSigningMethod(): AuthMethod? {
        val stored = AuthMethod.fromName(preferences.getString(KEY_PREFERRED_SIGN_METHOD, null))
        val supported = getSupportedMethods()
        return stored?.takeIf { supported.contains(it) } ?: supported.firstOrNull()
    }

    /** Stores [method] as the signing choice that getSigningMethod returns while it is supported. */
    fun setSigningMethod(method: AuthMethod) {
        preferences.edit().putString(KEY_PREFERRED_SIGN_METHOD, method.name).apply()
    }

    /** True when the app that [method] opens is installed on the device. */
    fun isMethodInstalled(method: AuthMethod): Boolean {
        val packageName = method.packageFor(variant) ?: return false
        return try {
            context.packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isAppInstalled(method: AuthMethod): Boolean = isMethodInstalled(method)

    private fun contextOf(method: AuthMethod): AuthContextType? = when (method) {
        AuthMethod.BIOMETRIC -> AuthContextType.BIOMETRIC
        AuthMethod.PERSONALCODE -> AuthContextType.PERSONAL_CODE
        else -> null
    }

    companion object {
        private const val KEY_PREFERRED_METHOD = "preferred_login_method"
        private const val KEY_PREFERRED_SIGN_METHOD = "preferred_sign_method"

        /** The code-app methods the Finnish variants sign with. */
        @JvmField
        val fiCodeAppMethods: List<AuthMethod> = listOf(AuthMethod.CODE_APP_FI_NASA_NATIVE)

        @JvmStatic
        fun isCodeAppMethod(method: AuthMethod?): Boolean = method != null && method.ordinal in 0..2

        /** True for the variants that still sign in through the code app's own screen (Finland). */
        @JvmStatic
        fun isLegacyVariant(variant: AppVariant): Boolean = variant.countryIndex() == 1

        /** The code app is promoted where it is the sign-in method: Denmark, Finland and Norway. */
        @JvmStatic
        fun isAppPromotionAvailable(variant: AppVariant): Boolean = variant.countryIndex() in 0..2

        @JvmStatic
        fun analyticsName(method: AuthMethod): String = method.info.name

        /** Reports a login (errorCode null) or a failed login with its code; nothing without a method. */
        @JvmStatic
        fun trackLoginEvent(authUtils: AuthMethodManager, loginMethod: AuthMethod?, errorCode: String?) {
            loginMethod ?: return
            AuthLogger.logAuthEvent(loginMethod, "Login", errorCode ?: if (authUtils.isRememberMeEnabled()) "success-remembered" else "success")
        }
    }
}
