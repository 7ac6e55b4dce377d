package analytics

import org.koin.dsl.module

/** Koin definitions of analytics tracking. */
val analyticsModule = module {
    // The program's own definitions of the screen tracker, the non-fatal logger and the services beside them
    // (payment.ActionDispatcher's module arm); nothing registered them.
    includes(Br.a_2.g(payment.ActionDispatcher(1)))
}
