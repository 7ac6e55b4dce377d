package onboarding

import org.koin.dsl.module

/** Koin definitions of onboarding; none of its services stand in the tree yet. */
val onboardingModule = module {
}
