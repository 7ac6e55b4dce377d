/*
 * A property-reference object for isSwishSupported on Variant. Its get casts the receiver to
 * Variant and yields true only when marketId equals 3.
 */
package app.billing

import app.analytics.BarcodeHelper
import kotlin.jvm.internal.PropertyReference1Impl
import nb.common.config.Variant

/*
 * Property reference to the isSwishSupported extension on [Variant].
 */
object SwishSupportedRef : PropertyReference1Impl(BarcodeHelper::class.java, "isSwishSupported", "isSwishSupported(Lnb/common/config/Variant;)Z", 1) {
    override operator fun get(receiver: Any?): Any? =
        (receiver as Variant).marketId == 3
}
