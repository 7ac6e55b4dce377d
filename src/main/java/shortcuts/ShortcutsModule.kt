package shortcuts

import org.koin.dsl.module

/** Koin definitions of shortcuts; none of its services stand in the tree yet. */
val shortcutsModule = module {
}
