package app.products

import app.payments.accounts.ProductDetails

/** Reads the permission bits of a product's view ([ProductDetails]). */
object ViewFlags {

    /** True when [details] grants every bit of [flag]; a missing view grants nothing. */
    @JvmStatic
    fun isSet(details: ProductDetails?, flag: Int): Boolean = details?.hasFlag(flag) ?: false
}
