package feedback

import org.koin.dsl.module

/** Koin definitions of feedback; none of its services stand in the tree yet. */
val feedbackModule = module {
}
