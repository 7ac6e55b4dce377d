/*
 * Fetches card feature content for a country under the card-features service key and hands the
 * Single to MaybeObserveOn with the Android main-thread scheduler.
 */
package app.crypto

import app.card2.CardFeatureContent
import app.common.features.ServiceType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.rx.operators2.MaybeObserveOn

internal class CardContentRepositoryImpl(private val cardContentApi: CardContentApi) : AlgorithmProvider {

    /**
     * Resolved once per instance and passed as the raw path prefix on every request.
     */
    private val cardFeaturesKey = ServiceType.keyOf(ServiceType.CARD_FEATURES)

    override fun lookupFactory(country: String): MaybeObserveOn<Map<String, CardFeatureContent>> {
        val source = cardContentApi.getCardContent(cardFeaturesKey, country)
        return MaybeObserveOn(source, AndroidSchedulers.mainThread())
    }
}
