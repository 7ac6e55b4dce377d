package webapps

import nb.features.microwebapps.view.CalvaFenFragment

/**
 * Screen actions of a micro web app that are posted to the UI thread (CalvaFenFragment.postToUi);
 * [kind] selects the action. Kind 3: the web app did not handle a step back itself, so the screen
 * leaves the web app (CalvaFenFragment.closeView).
 */
class MicroWebAppActions(@JvmField val kind: Int, @JvmField val fragment: CalvaFenFragment) : Runnable {

    override fun run() {
        when (kind) {
            CLOSE -> fragment.closeView()
            else -> throw IllegalArgumentException("MicroWebAppActions has no action of kind $kind")
        }
    }

    private companion object {
        const val CLOSE = 3
    }
}
