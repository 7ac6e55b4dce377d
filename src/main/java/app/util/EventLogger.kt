package app.util

import app.agreements.model.Agreement
import nb.common.config.AppVariant

/**
 * The texts of one agreement row in the agreement picker: the agreement's name on top, the
 * customer it belongs to below, and its customer number as the info text. Every variant gets the
 * same texts; [config] is the variant the row is shown in.
 */
object EventLogger {

    /** The agreement's name, or the customer name when it has none, or its id as a last resort. */
    @JvmStatic
    fun primaryText(config: AppVariant, agreement: Agreement): String =
        agreement.name?.takeIf { it.isNotBlank() } ?: agreement.customerName?.takeIf { it.isNotBlank() } ?: agreement.id

    /** The customer name, unless it is already the primary text. */
    @JvmStatic
    fun secondaryText(config: AppVariant, agreement: Agreement): String? =
        agreement.customerName?.takeIf { it.isNotBlank() && it != primaryText(config, agreement) }

    /** The customer number the agreement belongs to, if known. */
    @JvmStatic
    fun infoText(config: AppVariant, agreement: Agreement): String? = agreement.customerId

    /** Notes one composition of a product-list content (BannerContent calls it on every recomposition); debug log only. */
    @JvmStatic
    fun Log() {
        android.util.Log.d("EventLogger", "product list content composed")
    }
}
