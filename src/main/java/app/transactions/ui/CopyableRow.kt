package app.transactions.ui

/**
 * A details row showing [value] under the label [stringResId], with an icon [iconItem] described
 * by [iconContentDescription]. Tapping the icon shares the value or, for [Type.LEGAL_INFO], explains
 * it. Bound by [LinkItemRenderer].
 */
class CopyableRow(
    @JvmField val stringResId: Int,
    @JvmField val value: String,
    @JvmField val iconItem: Int,
    @JvmField val iconContentDescription: String?,
    @JvmField val type: Type,
) {
    /** What the row holds. The order is the one the share listener switches on. */
    enum class Type {
        SHAREABLE_IBAN_INFO,
        SHAREABLE_BBAN_INFO,
        SHAREABLE_ACCOUNT_INFO,
        LEGAL_INFO,
        SHAREABLE_REGISTRATION_INFO,
    }
}
