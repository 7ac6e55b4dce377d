package app.payment.list

import android.os.Parcelable
import app.common.features.FeatureFlags
import app.loan.invoice.Einvoice
import app.loan.invoice.PaymentStatus
import app.loan.invoice.PaymentType
import java.math.BigDecimal
import java.time.LocalDate
import nb.common.config.AppVariant

/**
 * A payment row. It is Parcelable so items can travel in Intent extras and bundles.
 *
 * The values are properties, so a Transfer subclass (PaymentItem2) supplies them with its own
 * fields; Java still sees getCategory(), getDueDate() and so on.
 */
interface PaymentItem : Parcelable {
    val category: Einvoice?

    val dueDate: LocalDate?

    val amount: BigDecimal?

    val payeeName: String?

    val status: PaymentStatus?

    val type: PaymentType?

    val reference: String?

    fun formatDate(appVariant: AppVariant): String?

    fun formatAmount(appVariant: AppVariant, featureFlags: FeatureFlags): Int?

    val isEnabled: Boolean

    val isPayable: Boolean

    val isRemovable: Boolean

    var isSelected: Boolean

    /**
     * The priority is boxed, so null can be passed.
     */
    fun setPriority(priority: Int?)
}
