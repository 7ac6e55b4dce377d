package app.personalization

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

/**
 * One widget of the user's home screen as the personalization settings store it: the widget's type,
 * the product it shows (null for widgets without a product), its place and whether it is switched
 * off.
 */
data class SettingsEntry(
    @SerializedName("widget_type")
    val widgetType: WidgetType,
    @SerializedName("id")
    val id: String?,
    @SerializedName("order")
    var order: Int,
    @SerializedName("disabled")
    val isDisabled: Boolean
) : ActionCallback {

    enum class WidgetType {
        @SerializedName("product_account") PRODUCT_ACCOUNT,
        @SerializedName("product_card") PRODUCT_CARD,
        @SerializedName("product_loan") PRODUCT_LOAN,
        @SerializedName("investments") INVESTMENTS,
        @SerializedName("insurance") INSURANCE,
        @SerializedName("quick_actions") QUICK_ACTIONS,
        @SerializedName("payment_actions") PAYMENT_ACTIONS,
        @SerializedName("payments_entry_point") PAYMENTS_ENTRY_POINT,
        @SerializedName("loan_application") LOAN_APPLICATION,
        @SerializedName("wallet_usage") WALLET_USAGE,
        @SerializedName("feedback") FEEDBACK,
        /** A widget whose type is not one of the above, such as a compose widget. */
        UNKNOWN
    }

    /**
     * The key the widget is stored under: the id of its product.
     */
    val key: String?
        get() = id

    fun widgetType(): WidgetType = widgetType

    fun productId(): String? = id

    fun position(): Int = order

    fun hidden(): Boolean = isDisabled

    /**
     * A copy stored under [hashedKey] in place of the product id.
     */
    fun withHashedKey(hashedKey: String?): SettingsEntry = copy(id = hashedKey)

    /**
     * Checks what Gson may have left null despite the types: an entry without a widget type is
     * unusable.
     */
    fun refresh() {
        Preconditions.assertNotNull(widgetType, "widget_type")
    }

    override fun perform() = refresh()
}
