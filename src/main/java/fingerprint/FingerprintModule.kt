package fingerprint

import org.koin.dsl.module

/** Koin definitions of fingerprint; none of its services stand in the tree yet. */
val fingerprintModule = module {
}
