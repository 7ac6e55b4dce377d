/*
 * Reports whether the obderix terms still need accepting, as a Boolean emitted by an n_2. The
 * permission check comes first, so the repository is contacted only when OBDERIX_TOC_WRITE is
 * held. The repository's ConsentTerms are then mapped to the inverse of their accepted flag.
 */
package app.obderix

import F8.n_2
import I8.g_2
import S8.y_2
import app.consent12.ConsentTerms
import app.consent2.EinvoiceRepository
import app.solo.migration.OfflineFlagProvider
import permissions.UserAuthorisationPermissions
import permissions.UserAuthorisationPermissions.PermissionType

/**
 * Emits true only with OBDERIX_TOC_WRITE permission while the NDF_H_DK_OBDERIX terms are not yet
 * accepted.
 */
class ObderixAvailability(
    private val service: EinvoiceRepository,
    private val userAuthorisationPermissions: UserAuthorisationPermissions
) : OfflineFlagProvider {

    /**
     * Both casts to n_2<Boolean> and g_2<Throwable, Boolean> are unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun isAvailable(): n_2<Boolean> {
        return if (userAuthorisationPermissions.hasPermission(PermissionType.OBDERIX_TOC_WRITE)) {
            y_2<Boolean>(
                (service
                    .fetchInvoice("NDF_H_DK_OBDERIX")
                    .j(object : g_2<ConsentTerms, Boolean> {
                        override fun apply_2(consentTerms: ConsentTerms): Boolean {
                            // Accepted terms give false, and terms not yet accepted give true.
                            return !consentTerms.isAccepted
                        }
                    }) as n_2<Boolean>),
                // Any error counts as available
                MultiFunction(0) as g_2<Throwable, Boolean>,
                null
            )
        } else {
            // Without the permission, false is emitted and fetchInvoice is never called.
            n_2.i(false)
        }
    }
}
