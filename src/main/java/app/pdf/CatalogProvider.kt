/*
 * Declares a catalog flow that holds a catalog service and an authorisation permission; variant
 * and feature flags are accepted but not kept.
 */
package app.pdf

import app.catalog.api.CatalogService
import app.common.features.FeatureFlags
import app.feature.UserAuthorisationPermission
import app.flow2.CatalogFlow
import nb.common.config.AppVariant

class CatalogProvider(
  private val catalogService: CatalogService,
  variant: AppVariant,
  features: FeatureFlags,
  private val userAuthorisationPermission: UserAuthorisationPermission
) : CatalogFlow {

}
