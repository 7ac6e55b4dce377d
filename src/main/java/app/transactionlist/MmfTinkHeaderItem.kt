/*
 * Immutable header data: two labels, drawable resource ids defaulting to 0, and an optional tag.
 */
package app.transactionlist

data class MmfTinkHeaderItem(
        val primaryLabel: CharSequence? = null,
        val primaryDrawableRes: Int = 0,
        val secondaryLabel: CharSequence? = null,
        val secondaryDrawableRes: Int = 0,
        val tag: String? = null
)
