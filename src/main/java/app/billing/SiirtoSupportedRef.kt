/*
 * A property-reference object for isSiirtoSupported on Variant. Its get casts the receiver to
 * Variant and yields true only when marketId equals 1.
 */
package app.billing

import app.analytics.BarcodeHelper
import kotlin.jvm.internal.PropertyReference1Impl
import nb.common.config.Variant

/*
 * Property reference to the isSiirtoSupported extension on [Variant].
 */
object SiirtoSupportedRef : PropertyReference1Impl(BarcodeHelper::class.java, "isSiirtoSupported", "isSiirtoSupported(Lnb/common/config/Variant;)Z", 1) {
    override operator fun get(receiver: Any?): Any? =
        (receiver as Variant).marketId == 1
}
