package bluetooth

import org.koin.dsl.module

/** Koin definitions of bluetooth; none of its services stand in the tree yet. */
val bluetoothModule = module {
}
