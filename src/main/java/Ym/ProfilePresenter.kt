package Ym

/** The profile tab's presenter, under the name its caller imports. */
typealias ProfilePresenter = profile.consent.ProfilePresenter
