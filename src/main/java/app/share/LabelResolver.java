/*
 * Contract for resolving a label from a beneficiary type plus a fallback string, and for matching
 * user permissions against an app variant.
 */
package app.share;

import address.BeneficiaryType;

import nb.common.config.AppVariant;

import permissions.UserAuthorisationPermissions;

public interface LabelResolver {

    String resolveLabel(BeneficiaryType beneficiaryType, String fallback);

    boolean matches(UserAuthorisationPermissions permissions, AppVariant variant);
}
