package carddisplay

import app.card.display.ConsentOutcome
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.crypto.ServiceLocator
import nb.common.config.AppVariant

/**
 * The card screens' account repository (app.bootstrap.CoreDefinitions kind 3): the card service of
 * the [variant], the feature [config] the card rules are checked against, and the micro-web-app
 * [environment] whose current base URL the card-management page is opened under.
 */
class CardDisplayService(
    val variant: AppVariant,
    override val config: FeatureFlags,
    val cardService: ServiceLocator,
    override val environment: MicroWebAppsUrlFactory,
) : ConsentOutcome
