package offers

import app.recommendations.ImageLoader
import app.recommendations.RecommendationRepositoryImpl
import org.koin.dsl.module

/** Koin definitions of offers and recommendations. */
val offersModule = module {
    single<ImageLoader> { RecommendationRepositoryImpl(get()) }
}
