package appcore

/**
 * The activity lifecycle callbacks that attach the fragment callbacks (screen tracking) to every
 * activity, under the name the application uses.
 */
typealias ActivityTracker = app.ui6.FragmentCallbackRegistrar
