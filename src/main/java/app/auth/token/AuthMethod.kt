package app.auth.token

import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import java.io.Serializable

/**
 * A way to sign in or sign: an external identification app (the bank's code app, BankID), a code
 * device, a web identification, or a login stored on this device ([LocalLoginMethod]: biometrics
 * or the personal code). Each method is one object; [ordinal] and [name] give its place and name
 * as for an enum, and [values] lists them in that order (0-2 code app, 3 BankID SE, 4 code
 * calculator, 5 e-code, 6 BankID NO, 7 TelriTra, 8 biometrics, 9 personal code, 10-11 test).
 *
 * @property appName the name the identification service knows the method's app by
 * @property scheme the login hint scheme sent to the identification service
 * @property isAppLogin true when the identification returns straight to this app
 */
sealed class AuthMethod(
    val ordinal: Int,
    val name: String,
    val appName: String,
    val scheme: String,
    val isAppLogin: Boolean,
    private val appPackage: String?,
    private val qrCode: Boolean,
    private val sendsCode: Boolean,
    private val strength: String,
) : Serializable {

    /** The environment an authentication runs against: the test methods. */
    interface AuthEnvironment

    /** A method whose login is stored on this device, tagged by [enrolmentTag] in enrolment ids. */
    sealed class LocalLoginMethod(ordinal: Int, name: String, appName: String, scheme: String, val enrolmentTag: String?) :
        AuthMethod(ordinal, name, appName, scheme, true, null, false, false, "strong")

    /** An analytics key of a method. */
    class Key(val value: String) : Serializable

    /** What analytics reports of a method. */
    class Info(val strength: String, val name: String, val extra: String?) : Serializable

    object CODE_APP_FI_NASA_NATIVE : AuthMethod(0, "CODE_APP_FI_NASA_NATIVE", "mta-fi", "mta", true, CODE_APP_PACKAGE, true, false, "strong")
    object CODE_APP_NO_NASA_NATIVE : AuthMethod(1, "CODE_APP_NO_NASA_NATIVE", "mta-no", "mta", true, CODE_APP_PACKAGE, true, false, "strong")
    object CODE_APP_DK_NASA_NATIVE : AuthMethod(2, "CODE_APP_DK_NASA_NATIVE", "mta-dk", "mta", true, CODE_APP_PACKAGE, true, false, "strong")
    object BANKID_SE_NASA_NATIVE : AuthMethod(3, "BANKID_SE_NASA_NATIVE", "bankid-se", "bankid", true, BANKID_SE_PACKAGE, true, false, "strong")
    object OTP_DEVICE_FI : AuthMethod(4, "OTP_DEVICE_FI", "otp-fi", "otp", true, null, false, false, "strong")
    object OTP_DEVICE_SE : AuthMethod(5, "OTP_DEVICE_SE", "otp-se", "otp", true, null, false, false, "strong")
    object BANKID_NO_NASA : AuthMethod(6, "BANKID_NO_NASA", "bankid-no", "bankidno", false, null, false, true, "strong")
    object TELRITRA_DK_NASA : AuthMethod(7, "TELRITRA_DK_NASA", "telritra-dk", "telritra", false, null, false, false, "strong")
    object BIOMETRIC : LocalLoginMethod(8, "BIOMETRIC", "biometric", "bio", "bio")
    object PERSONALCODE : LocalLoginMethod(9, "PERSONALCODE", "personalcode", "pc", "pc")
    object TEST_NASA : AuthMethod(10, "TEST_NASA", "test", "test", false, null, false, false, "test"), AuthEnvironment
    object TEST_NASA_NATIVE : AuthMethod(11, "TEST_NASA_NATIVE", "test-native", "test", true, null, false, false, "test"), AuthEnvironment

    /** The analytics key of this method. */
    val key: Key
        get() = Key(name.lowercase().replace('_', '-'))

    /** What analytics reports of this method. */
    val info: Info
        get() = Info(strength, key.value, appName)

    /** The identifier by which the session and the bundles refer to this method. */
    val id: String
        get() = name

    /** The package of the external app this method opens, or null when it opens none. */
    fun packageFor(variant: AppVariant): String? = appPackage

    /** Same as [packageFor]. */
    fun packageName(variant: AppVariant): String? = packageFor(variant)

    /** True when the method's app can be replaced by a QR code shown on this screen. */
    fun supportsQrCode(features: FeatureFlags): Boolean = qrCode && features.isEnabled(FeatureFlag.AUTH_MTA_QR)

    /** True when the method can fall back to another representation than its own app. */
    fun isEnabled(features: FeatureFlags): Boolean = supportsQrCode(features)

    /**
     * True when the method is offered on the variant: a country's own identification methods in
     * that country (0 Denmark, 1 Finland, 2 Norway, 3 Sweden), the local methods everywhere, and
     * the test methods outside production only.
     */
    fun isAvailable(variant: AppVariant, features: FeatureFlags): Boolean = when (this) {
        CODE_APP_DK_NASA_NATIVE, TELRITRA_DK_NASA -> variant.countryIndex() == 0
        CODE_APP_FI_NASA_NATIVE, OTP_DEVICE_FI -> variant.countryIndex() == 1
        CODE_APP_NO_NASA_NATIVE, BANKID_NO_NASA -> variant.countryIndex() == 2
        BANKID_SE_NASA_NATIVE, OTP_DEVICE_SE -> variant.countryIndex() == 3
        TEST_NASA, TEST_NASA_NATIVE -> !variant.isProduction
        is LocalLoginMethod -> true
    }

    /** Countries (by index) where the user switched this method on. */
    private val enabledCountries = mutableSetOf<Int>()

    /** Records that the user switched the method on in the variant's country. */
    fun markEnabled(variant: AppVariant) {
        enabledCountries.add(variant.countryIndex())
    }

    /** True when the method is kept as the preferred signing method after a login. */
    fun isPreferable(): Boolean = this !is LocalLoginMethod && !isTest()

    /** True when signing in with the method first sends a code to the user. */
    fun requiresCode(): Boolean = sendsCode

    /** True when the method signs with an external authenticator (an app or a code device). */
    fun isAuthenticatorBased(): Boolean = this !is LocalLoginMethod && !isTest()

    private fun isTest(): Boolean = this == TEST_NASA || this == TEST_NASA_NATIVE

    /** The characters a user ID typed for this method may hold: digits only (see UserIdRule). */
    val userIdAllowedChars: String
        get() = USER_ID_DIGITS

    /**
     * The shortest and the longest user ID typed for this method. The methods whose user ID
     * UserIdRule and UserIdValidator check as a personal number (ordinals 1, 3, 5 and 6) take its
     * twelve-digit form; the other methods set no limit.
     */
    val minLength: Int
        get() = if (hasPersonalNumberUserId()) PERSONAL_NUMBER_LENGTH else 0

    val maxLength: Int
        get() = if (hasPersonalNumberUserId()) PERSONAL_NUMBER_LENGTH else Int.MAX_VALUE

    /** The secondary user ID (SecondaryUserIdRule) is typed with digits only and has no length limit. */
    val secondaryUserIdAllowedChars: String
        get() = USER_ID_DIGITS

    val secondaryMinLength: Int
        get() = 0

    val secondaryMaxLength: Int
        get() = Int.MAX_VALUE

    private fun hasPersonalNumberUserId(): Boolean = ordinal == 1 || ordinal == 3 || ordinal == 5 || ordinal == 6

    override fun toString(): String = name

    override fun equals(other: Any?): Boolean = other is AuthMethod && other.ordinal == ordinal

    override fun hashCode(): Int = ordinal

    /** A deserialized method is the one object of its name. */
    protected fun readResolve(): Any = values()[ordinal]

    companion object {
        private const val serialVersionUID = 1L
        private const val CODE_APP_PACKAGE = "com.cydalia.mobiletoken"
        private const val BANKID_SE_PACKAGE = "com.bankid.bus"
        private const val USER_ID_DIGITS = "0123456789"
        private const val PERSONAL_NUMBER_LENGTH = 12

        /** Every method in [ordinal] order. */
        @JvmStatic
        fun values(): Array<AuthMethod> = arrayOf(
            CODE_APP_FI_NASA_NATIVE, CODE_APP_NO_NASA_NATIVE, CODE_APP_DK_NASA_NATIVE, BANKID_SE_NASA_NATIVE,
            OTP_DEVICE_FI, OTP_DEVICE_SE, BANKID_NO_NASA, TELRITRA_DK_NASA, BIOMETRIC, PERSONALCODE,
            TEST_NASA, TEST_NASA_NATIVE,
        )

        /** The method of that [name], or null for null or an unknown name. */
        @JvmStatic
        fun fromName(name: String?): AuthMethod? = values().firstOrNull { it.name == name }

        /** The method of that [name]; throws IllegalArgumentException for an unknown name. */
        @JvmStatic
        fun valueOf(name: String): AuthMethod = fromName(name) ?: throw IllegalArgumentException("No AuthMethod $name")

        // The names that older callers give the same methods, by place. Getters, not fields: a
        // field would be read while the method objects are still being initialised.
        val P3: AuthMethod get() = CODE_APP_FI_NASA_NATIVE
        val P7: AuthMethod get() = CODE_APP_NO_NASA_NATIVE
        val Microblink: AuthMethod get() = CODE_APP_DK_NASA_NATIVE
        val MbId: AuthMethod get() = BANKID_SE_NASA_NATIVE
        val SMS: AuthMethod get() = CODE_APP_FI_NASA_NATIVE
        val CODE_CARD: AuthMethod get() = CODE_APP_NO_NASA_NATIVE
        val APP: AuthMethod get() = CODE_APP_DK_NASA_NATIVE
        val BANKID: AuthMethod get() = BANKID_SE_NASA_NATIVE
        val E_CODE: AuthMethod get() = OTP_DEVICE_FI
        val E_TOKEN: AuthMethod get() = OTP_DEVICE_SE
        val MOBILE_ID: AuthMethod get() = BANKID_NO_NASA
        val TELRITRA: AuthMethod get() = TELRITRA_DK_NASA
        val FINGERPRINT: AuthMethod get() = BIOMETRIC
        val PERSONAL_CODE: AuthMethod get() = PERSONALCODE
    }
}
