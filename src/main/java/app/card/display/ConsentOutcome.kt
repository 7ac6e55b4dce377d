package app.card.display

import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory

/**
 * The card screens' account repository as its callers use it: the micro-web-app [environment],
 * whose current base URL the card-management page is opened under (CalvaFenLauncher), and the
 * feature [config] the card rules are checked against (the renewal check of DispatchingCallback).
 */
interface ConsentOutcome {
    val environment: MicroWebAppsUrlFactory

    val config: FeatureFlags
}
