package faq.model.common.uitoolkit

/**
 * Sets up the toolkit parts of an [NbUiToolkitActivity] once its content view is set.
 */
class UiToolkit(private val activity: NbUiToolkitActivity) {

    /**
     * Installs the layout's toolbar as the support action bar, so the app bar state can be shown on it.
     */
    fun init() {
        activity.setupActionBar()
    }
}
