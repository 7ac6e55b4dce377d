package imaging

import org.koin.dsl.module

/** Koin definitions of images (loaders are defined with the networking once it stands); none of its services stand in the tree yet. */
val imagingModule = module {
}
