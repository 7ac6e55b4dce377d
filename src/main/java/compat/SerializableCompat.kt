package compat

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import app.home.content.ProductType
import pfm.data.PeriodType

/**
 * Typed reads of serializable bundle values for API 33 and later, where the untyped
 * getSerializable is deprecated. A missing value or one of another type gives null.
 */
object SerializableCompat {
    /** The PFM period resolution under "EXTRA_PFM_RESOLUTION". */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getResolution(bundle: Bundle): PeriodType? =
        bundle.getSerializable("EXTRA_PFM_RESOLUTION", PeriodType::class.java)

    /** The widget group's product type under "widget group type". */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun readWidgetGroupType(bundle: Bundle): ProductType? =
        bundle.getSerializable("widget group type", ProductType::class.java)
}
