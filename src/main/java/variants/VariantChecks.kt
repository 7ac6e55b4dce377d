package variants

import app.util2.AppUtils
import nb.common.config.AppVariant

/** Checks of the app variant that product and payment rules share. */
object VariantChecks {

    /** True when the variant's id is one of [ids]. */
    @JvmStatic
    fun isAnyOf(variant: AppVariant, ids: Set<Int>): Boolean = variant.id() in ids

    /**
     * Whether the variant offers flexi deposits (TorriRex, product code "6603"): the variants whose
     * account details show the flexi-deposit sections (see AppUtils.isStateActive).
     */
    @JvmStatic
    fun supportsTorriRex(variant: AppVariant): Boolean = AppUtils.isStateActive(variant)

    /** The same check as [isAnyOf]. */
    @JvmStatic
    fun isOneOf(variant: AppVariant, ids: Set<Int>): Boolean = isAnyOf(variant, ids)

    /**
     * The variant's country id. Both variants must be the same one; [name] and [otherName] name
     * them in the failure.
     */
    @JvmStatic
    fun countryCode(variant: AppVariant?, name: String, other: AppVariant?, otherName: String): Int {
        val checked = requireNotNull(variant) { "$name is null" }
        require(checked === requireNotNull(other) { "$otherName is null" }) { "$name and $otherName differ" }
        return checked.country()
    }
}
