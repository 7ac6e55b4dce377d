/*
 * Header data bound by Psd2HeaderViewHolder; asSubHeader defaults to false.
 */
package app.transactionlist

data class MmfTinkPsd2HeaderItem(
        val primaryLabel: CharSequence? = null,
        val primaryDrawableRes: Int = 0,
        val tag: String? = null,
        val asSubHeader: Boolean = false
)
