/*
 * Returns true only for the ACTIVE Tink savings status.
 */
package savings

import app.consent11.SavingsTinkStatus

object ActiveStatusFilter : I8.g_2<SavingsTinkStatus, Boolean> {
	override fun apply_2(tinkStatus: SavingsTinkStatus): Boolean {
		return SavingsTinkStatus.ACTIVE == tinkStatus
	}
}
