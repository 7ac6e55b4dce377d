/*
 * Decides consent acceptance per app variant: a3_2.f(variant) selects whether an ACCEPTED status
 * is required at all.
 */
package app.navigation3

import com.google.android.gms.internal.measurement.a3_2
import consent3.Acceptance
import consent3.ConsentItem
import nb.common.config.AppVariant

object AcceptanceChecker {
    fun isAccepted(consentItem: ConsentItem?, variant: AppVariant): Boolean {
        if (a3_2.f(variant)) {
            // A null item, a null acceptance or any other status yields false.
            return when (consentItem?.acceptance?.status) {
                Acceptance.ConsentStatus.ACCEPTED -> true
                else -> false
            }
        } else {
            return true
        }
    }
}
