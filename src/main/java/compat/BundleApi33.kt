package compat

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment

/** Typed serializable reads for API 33 and later. A missing value or one of another type gives null. */
object BundleApi33 {
    /** The screen the investor classification goes on to, under "SCREEN_TO_PROCEED_EXTRA". */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getScreenToProceed(bundle: Bundle): InvestorClassificationV2Fragment.ScreenToProceed? =
        bundle.getSerializable("SCREEN_TO_PROCEED_EXTRA", InvestorClassificationV2Fragment.ScreenToProceed::class.java)
}
