package appointments

import app.di.DependencyDefinitions
import meetings.contract.CardActionHandler
import meetings.repository.SessionStateHolder
import org.koin.dsl.module

/** Koin definitions of appointments: the state of the meeting session and the meeting and call service. */
val appointmentsModule = module {
    single { SessionStateHolder() }
    // MeetingsRepository on the authenticating Retrofit, as the app's meeting definitions build it.
    single<CardActionHandler> { params -> DependencyDefinitions(0.toByte(), 0).invoke(this, params) as CardActionHandler }
}
