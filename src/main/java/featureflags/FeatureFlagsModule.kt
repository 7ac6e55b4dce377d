package featureflags

import app.common.features.FeatureFlags
import nb.common.config.FeatureAvailabilityChecker
import org.koin.dsl.module

/** Koin definitions of the feature flags of the build variant. */
val featureFlagsModule = module {
    single<FeatureFlags> { FeatureAvailabilityChecker(get()) }
}
