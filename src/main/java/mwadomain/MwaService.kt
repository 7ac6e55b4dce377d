package mwadomain

import features.FeatureProvider
import mwadata.MwaRepository

/**
 * The micro web apps' service over their [repository], a singleton of the MWA module that is
 * also bound as its [FeatureProvider] (app.bootstrap.KoinModules 3).
 */
class MwaService(val repository: MwaRepository) : FeatureProvider
