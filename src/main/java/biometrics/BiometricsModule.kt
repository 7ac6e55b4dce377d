package biometrics

import org.koin.dsl.module

/** Koin definitions of biometrics; none of its services stand in the tree yet. */
val biometricsModule = module {
}
