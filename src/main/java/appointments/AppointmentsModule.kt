package appointments

import meetings.repository.SessionStateHolder
import org.koin.dsl.module

/** Koin definitions of appointments: the state of the meeting session. */
val appointmentsModule = module {
    single { SessionStateHolder() }
}
