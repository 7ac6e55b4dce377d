package forms

import I8.h_2
import app.chat2.MessageRepositoryImpl
import app.upload.config.FeaturesConfig

/**
 * Passes a toggled-off feature (MessageRepositoryImpl.getToggledOffFeatures) only when it is for
 * the country the app runs in: the feature's country against the repository's variant country
 * code (dk, fi, no, se), ignoring case. A feature with no country is for every country.
 */
class DownRequestProcessor(private val repository: MessageRepositoryImpl) : h_2<Any> {
    override fun test(item: Any): Boolean {
        val feature = item as FeaturesConfig.Feature
        val country = feature.country ?: return true
        return country.equals(repository.config.getCountryCode(), ignoreCase = true)
    }
}
