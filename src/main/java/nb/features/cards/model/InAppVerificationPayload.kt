/*
 * Holds an in-app verification (IAV) payload that Gson reads from JSON, and builds the activation
 * intent that sends such a payload to a wallet app. Several ID fields accept more than one key
 * spelling, so differently cased `ID` variants map to the same property. The raw nullable fields
 * stay private and are read through getters, and `paymentAppProvider` is worked out again on each
 * read. On the sending side, the companion builds an explicit intent whose `EXTRA_TEXT` holds the
 * payload as UTF-8 JSON encoded in base64. `Base64.DEFAULT` inserts line breaks into that text.
 */
package nb.features.cards.model

import android.content.Intent
import android.util.Base64
import app.googlepay.EnrolmentDetails
import app.googlepay.PaymentAppProvider
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Verification methods - IAV.
 */
data class InAppVerificationPayload(
    @SerializedName(
        value = "tokenReferenceId",
        alternate = ["tokenReferenceID", "tokenUniqueReference"]
    )
    private val _tokenReferenceId: String?,
    @SerializedName("paymentAppProviderId")
    private val _paymentAppProviderId: String?,
    @SerializedName("paymentAppInstanceId")
    private val _paymentAppInstanceId: String?,
    @SerializedName("accountPanSuffix")
    private val _accountPanSuffix: String?,
    @SerializedName("accountExpiry")
    private val _accountExpiry: String?,
    @SerializedName(
        value = "panReferenceId",
        alternate = ["panReferenceID"]
    )
    private val _panReferenceId: String?,
    @SerializedName(
        value = "tokenRequestorId",
        alternate = ["tokenRequestorID"]
    )
    private val _tokenRequestorId: String?,
    @SerializedName("panLast4")
    private val _panLast4: String?,
    @SerializedName(
        value = "deviceId",
        alternate = ["deviceID"]
    )
    val deviceId: String?,
    @SerializedName(
        value = "walletAccountId",
        alternate = ["walletAccountID"]
    )
    private val _walletAccountId: String?
) {
    /**
     * Not filled by the constructor; it must be assigned before it is read, or the read throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var paymentNetwork: EnrolmentDetails
    /**
     * A missing or null token reference becomes an empty string, so callers always get a non-null
     * value.
     */
    val tokenReferenceId: String get() = _tokenReferenceId ?: ""
    /**
     * Unlike `tokenReferenceId`, this stays nullable and has no fallback.
     */
    val panReferenceId: String? get() = _panReferenceId
    /**
     * Scans the enum constants in declaration order and returns the first match, or null if none
     * match. A token-requestor match is tested first, so it wins over an app-provider match on a
     * constant later in the order.
     */
    val paymentAppProvider: PaymentAppProvider?
        get() = PaymentAppProvider.values().find { provider ->
            // Given token requestor ID is known - match it
            if (provider.tokenRequestorIds.contains(_tokenRequestorId))
                // `return@find` leaves only this lambda, ending the check for this provider.
                return@find true

            // Otherwise match the provider's own app provider ID, if it has one
            val appProviderId = provider.appProviderId
            // A provider whose `appProviderId` is null can match only through its token requestor
            // IDs. For example, `appProviderId` "A" matches a payload whose `paymentAppProviderId`
            // is "A", but a null on either side never matches here.
            return@find appProviderId != null && appProviderId == _paymentAppProviderId
        }

    /**
     * Builds IAV-compatible intents.
     */
    companion object {
        /**
         * Build IAV-activation Intent targeted to a package given by [pkgName]
         * for [tokenReferenceId] and platform specification for [paymentNetwork].
         * Uses [gson] for serialization.
         */
        fun buildActivationIntent(
            tokenReferenceId: String,
            paymentNetwork: EnrolmentDetails,
            pkgName: String,
            gson: Gson
        ): Intent? {
            // Define the intent for platform specified IAV-feature
            val intent = when (paymentNetwork) {
                // The action is derived from the target package. For package `p` it becomes
                // `p.action.ACTIVATE_TOKEN`.
                EnrolmentDetails.ANDROID_PAY -> Intent(
                    "$pkgName.action.ACTIVATE_TOKEN"
                ).apply {
                    // Setting the package makes the intent explicit, so only that app can resolve
                    // it.
                    `package` = pkgName
                }

                // This branch uses the action suffix `.a2a`. Any other `EnrolmentDetails` value
                // yields null, and the whole method then returns null with no payload built.
                EnrolmentDetails.SAMSUNG_PAY -> Intent(
                    "$pkgName.a2a"
                ).apply {
                    // Restricted to `pkgName`, the same as the other branch.
                    `package` = pkgName
                }

                else -> null
            }

            // Put the payload in the extra-attribute
            return intent?.apply {
                // Create payload
                val iavPayload = InAppVerificationPayload(
                    _tokenReferenceId = tokenReferenceId,
                    _paymentAppProviderId = null,
                    _paymentAppInstanceId = null,
                    _accountPanSuffix = null,
                    _accountExpiry = null,
                    _panReferenceId = null,
                    _tokenRequestorId = null,
                    _panLast4 = null,
                    _walletAccountId = null,
                    deviceId = null
                )

                // Format payload in to JSON
                val iavPayloadJson = gson.toJson(iavPayload)

                // Encode JSON using base64
                val iavPayloadAsBase64 = Base64.encodeToString(
                    iavPayloadJson.toByteArray(Charsets.UTF_8),
                    Base64.DEFAULT
                )

                // Put base64 formatted json in the intent
                putExtra(Intent.EXTRA_TEXT, iavPayloadAsBase64)

                // Adds the default category so that activities whose intent filters declare
                // `CATEGORY_DEFAULT` can match the action.
                addCategory(Intent.CATEGORY_DEFAULT)
            }
        }
    }
}
