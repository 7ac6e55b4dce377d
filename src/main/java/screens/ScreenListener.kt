package screens

/**
 * Makes the fragment lifecycle callbacks that [appcore.ActivityTracker] attaches (kind 1: screen
 * tracking), under the name the application uses.
 */
typealias ScreenListener = communications.FragmentCallbacksProvider
