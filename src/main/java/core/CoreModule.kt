package core

import nb.common.format.DateFormatter
import org.koin.dsl.module

/** Koin definitions of core helpers shared by all features: the date formatter. */
val coreModule = module {
    factory { DateFormatter() }
}
