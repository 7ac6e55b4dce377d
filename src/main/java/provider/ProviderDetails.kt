/*
 * Holds one provider entry as Gson fills it from JSON. Each field is bound to its snake_case key
 * by @SerializedName and has no public setter, so its value comes from the payload. perform checks
 * that the required fields arrived, and ProviderList calls it on each entry and drops any entry
 * whose check throws NullPointerException or IllegalArgumentException. equals, hashCode and
 * toString cover all nineteen serialized fields and read the lateinit ones directly. On an
 * instance where a required key was absent they throw UninitializedPropertyAccessException, so
 * call them only on entries with every required field present.
 */
package provider

import app.summary.BranchBannerData
import app.summary.CredentialsType
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

class ProviderDetails : ActionCallback {
    /**
     * Required field: perform checks it, and hashCode starts from its hash.
     */
    @SerializedName("access_type")
    lateinit var accessType: ProviderType
        private set

    /**
     * Optional field that stays null when the key is absent. perform does not check it, and equals
     * and hashCode treat null as an ordinary value.
     */
    @SerializedName("authentication_flow")
    var authenticationFlow: InstitutionType? = null
        private set

    @SerializedName("credentials_type")
    lateinit var credentialsType: CredentialsType
        private set

    /**
     * Private with no getter, like the other private fields below. Outside the checks in perform,
     * only equals, hashCode and toString read it.
     */
    @SerializedName("currency")
    private lateinit var currency: String

    @SerializedName("display_description")
    private var displayDescription: String? = null

    /**
     * Goes through assertNotEmpty rather than assertNotNull, as do name and both financial
     * institution fields.
     */
    @SerializedName("display_name")
    lateinit var displayName: String
        private set

    @SerializedName("email")
    private var email: String? = null

    @SerializedName("financial_institution_id")
    lateinit var financialInstitutionId: String
        private set

    @SerializedName("financial_institution_name")
    lateinit var financialInstitutionName: String
        private set

    @SerializedName("group_display_name")
    var groupDisplayName: String? = null
        private set

    @SerializedName("images")
    private var imageUrls: BranchBannerData? = null

    @SerializedName("market")
    private lateinit var market: String

    /**
     * Not checked by perform. If the key is missing, it keeps this false default.
     */
    @SerializedName("multi_factor")
    private var multiFactor: Boolean = false

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("password_help_text")
    private var passwordHelpText: String? = null

    @SerializedName("popular")
    var popular: Boolean = false
        private set

    /**
     * Read-only alias that always returns popular.
     */
    val isPopular: Boolean
        get() = popular

    @SerializedName("status")
    lateinit var status: ProviderStatus
        private set

    @SerializedName("transactional")
    private var transactional: Boolean = false

    @SerializedName("type")
    private lateinit var type: ProviderKind

    // Fields missing from the payload are handed to the checks as null so that they report them.
    override fun perform() {
        // Each value is checked under the same JSON key its @SerializedName uses. The six nullable
        // fields and the three booleans are not checked, since each has a usable default.
        Preconditions.assertNotNull(if (this::accessType.isInitialized) this.accessType else null, "access_type")
        Preconditions.assertNotNull(if (this::credentialsType.isInitialized) this.credentialsType else null, "credentials_type")
        Preconditions.assertNotNull(if (this::currency.isInitialized) this.currency else null, "currency")
        // currency and market are strings too, but only go through assertNotNull, while this field
        // and the three below go through assertNotEmpty.
        Preconditions.assertNotEmpty(if (this::displayName.isInitialized) this.displayName else null, "display_name")
        Preconditions.assertNotNull(if (this::market.isInitialized) this.market else null, "market")
        Preconditions.assertNotEmpty(if (this::name.isInitialized) this.name else null, "name")
        Preconditions.assertNotEmpty(if (this::financialInstitutionId.isInitialized) this.financialInstitutionId else null, "financial_institution_id")
        Preconditions.assertNotEmpty(if (this::financialInstitutionName.isInitialized) this.financialInstitutionName else null, "financial_institution_name")
        Preconditions.assertNotNull(if (this::status.isInitialized) this.status else null, "status")
        Preconditions.assertNotNull(if (this::type.isInitialized) this.type else null, "type")
    }

    /**
     * Compares every serialized field in declaration order and returns false at the first
     * mismatch. Nullable fields match when both sides are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProviderDetails) {
            return false
        }
        val provider = other
        // Reading a lateinit field on either object throws UninitializedPropertyAccessException if
        // that field was never set, so comparing incomplete entries fails instead of returning
        // false.
        if (this.accessType != provider.accessType) {
            return false
        } else if (this.authenticationFlow != provider.authenticationFlow) {
            return false
        } else if (this.credentialsType != provider.credentialsType) {
            return false
        } else if (this.currency != provider.currency) {
            return false
        } else if (this.displayDescription != provider.displayDescription) {
            return false
        } else if (this.displayName != provider.displayName) {
            return false
        } else if (this.email != provider.email) {
            return false
        } else if (this.financialInstitutionId != provider.financialInstitutionId) {
            return false
        } else if (this.financialInstitutionName != provider.financialInstitutionName) {
            return false
        } else if (this.groupDisplayName != provider.groupDisplayName) {
            return false
        } else if (this.imageUrls != provider.imageUrls) {
            return false
        } else if (this.market != provider.market) {
            return false
        } else if (this.multiFactor != provider.multiFactor) {
            return false
        } else if (this.name != provider.name) {
            return false
        } else if (this.passwordHelpText != provider.passwordHelpText) {
            return false
        } else if (this.popular != provider.popular) {
            return false
        } else if (this.status != provider.status) {
            return false
        } else if (this.transactional != provider.transactional) {
            return false
        } else if (this.type != provider.type) {
            return false
        } else {
            return true
        }
    }

    /**
     * Folds the fields in the same order as equals, so equal objects get equal hashes. A null
     * field adds 0 and a Boolean adds 1231 for true or 1237 for false. For example, if accessType
     * hashes to 5 and authenticationFlow is null, the second step gives 31 * 5 + 0 = 155. Int
     * overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = this.accessType.hashCode()
        result = (31 * result + (this.authenticationFlow?.hashCode() ?: 0))
        result = (31 * result + this.credentialsType.hashCode())
        result = (31 * result + this.currency.hashCode())
        result = (31 * result + (this.displayDescription?.hashCode() ?: 0))
        result = (31 * result + this.displayName.hashCode())
        result = (31 * result + (this.email?.hashCode() ?: 0))
        result = (31 * result + this.financialInstitutionId.hashCode())
        result = (31 * result + this.financialInstitutionName.hashCode())
        result = (31 * result + (this.groupDisplayName?.hashCode() ?: 0))
        result = (31 * result + (this.imageUrls?.hashCode() ?: 0))
        result = (31 * result + this.market.hashCode())
        result = (31 * result + this.multiFactor.hashCode())
        result = (31 * result + this.name.hashCode())
        result = (31 * result + (this.passwordHelpText?.hashCode() ?: 0))
        result = (31 * result + this.popular.hashCode())
        result = (31 * result + this.status.hashCode())
        result = (31 * result + this.transactional.hashCode())
        result = (31 * result + this.type.hashCode())
        return result
    }

    /**
     * Lists every field in declaration order, including the private ones, so email and the other
     * private values appear in the text. An unset lateinit field throws here just as it does in
     * equals.
     */
    override fun toString(): String {
        val accessType = this.accessType
        val authenticationFlow = this.authenticationFlow
        val credentialsType = this.credentialsType
        val currency = this.currency
        val displayDescription = this.displayDescription
        val displayName = this.displayName
        val email = this.email
        val financialInstitutionId = this.financialInstitutionId
        val financialInstitutionName = this.financialInstitutionName
        val groupDisplayName = this.groupDisplayName
        val imageUrls = this.imageUrls
        val market = this.market
        val multiFactor = this.multiFactor
        val name = this.name
        val passwordHelpText = this.passwordHelpText
        val popular = this.popular
        val status = this.status
        val transactional = this.transactional
        val type = this.type
        return "TinkProvider(accessType=$accessType, authenticationFlow=$authenticationFlow, credentialsType=$credentialsType, currency=$currency, displayDescription=$displayDescription, displayName=$displayName, email=$email, financialInstitutionId=$financialInstitutionId, financialInstitutionName=$financialInstitutionName, groupDisplayName=$groupDisplayName, imageUrls=$imageUrls, market=$market, multiFactor=$multiFactor, name=$name, passwordHelpText=$passwordHelpText, popular=$popular, status=$status, transactional=$transactional, type=$type)"
    }
}
