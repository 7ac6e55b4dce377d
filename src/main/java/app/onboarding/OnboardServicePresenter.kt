package app.onboarding

/** The presenter of the onboarding steps after login, which stands in the tree as [OnboardingRouter]. */
typealias OnboardServicePresenter = OnboardingRouter
