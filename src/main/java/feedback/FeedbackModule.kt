package feedback

import app.config3.RatePromptManager
import app.config3.StoreFactory
import org.koin.dsl.module

/**
 * Koin definitions of feedback: the app-rating prompt (app.config3's StoreFactory), built when Koin starts, since it
 * counts logins and waits for the home screen on the bus from then on.
 */
val feedbackModule = module {
    single(createdAtStart = true) { params -> StoreFactory().invoke(this, params) as RatePromptManager }
}
