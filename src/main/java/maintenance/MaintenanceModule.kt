package maintenance

import org.koin.dsl.module

/** Koin definitions of maintenance; none of its services stand in the tree yet. */
val maintenanceModule = module {
}
