/*
 * Plugs account-number formatting into LabelResolver and decides, by app variant and user
 * permissions, whether this resolver applies.
 */
package accountformat

import address.BeneficiaryType
import app.share.LabelResolver
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import permissions.UserAuthorisationPermissions

class AccountFormatProvider : LabelResolver {
    override fun resolveLabel(
        type: BeneficiaryType?,
        raw: String?,
    ): String = AccountNumberFormatter.formatForCountry(type, raw)

    /**
     * This is true for variant id 3 when originations-write is granted under the payment-service
     * flag. It is also true in any variant when payments-write is held.
     */
    override fun matches(
        permissions: UserAuthorisationPermissions,
        variant: AppVariant,
    ): Boolean =
        (
            variant.id() == 3 &&
                permissions.hasPermissionFor(
                    UserAuthorisationPermissions.Permission.PRODUCT_ORIGINATIONS_WRITE,
                    FeatureFlag.PAYMENT_SERVICE_PERMISSION,
                )
        ) ||
            permissions.hasPermission(UserAuthorisationPermissions.Permission.PAYMENTS_WRITE)
}
