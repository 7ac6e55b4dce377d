package app.crossborder

import app.analytics.PaymentPermissions
import app.common.features.FeatureFlags
import permissions.UserAuthorisationPermissions

/**
 * Whether the user may make cross-border payments: see [PaymentPermissions.canUseCrossborderPayments].
 */
fun canUseCrossborderPayments(
    features: FeatureFlags,
    userAuthorisationPermissions: UserAuthorisationPermissions,
): Boolean = PaymentPermissions.canUseCrossborderPayments(features, userAuthorisationPermissions)
