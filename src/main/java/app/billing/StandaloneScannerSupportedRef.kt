/*
 * A property-reference object for isStandaloneScannerSupported on Variant. Its get applies the
 * same marketId == 1 test as SiirtoSupportedRef, so both always give the same answer.
 */
package app.billing

import app.analytics.BarcodeHelper
import kotlin.jvm.internal.PropertyReference1Impl
import nb.common.config.Variant

/*
 * Property reference to the isStandaloneScannerSupported extension on [Variant].
 */
object StandaloneScannerSupportedRef : PropertyReference1Impl(BarcodeHelper::class.java, "isStandaloneScannerSupported", "isStandaloneScannerSupported(Lnb/common/config/Variant;)Z", 1) {
    override operator fun get(receiver: Any?): Any? =
        (receiver as Variant).marketId == 1
}
